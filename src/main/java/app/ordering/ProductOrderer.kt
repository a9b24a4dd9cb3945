/*
 * Builds a new product ordering, writes it to the user preference store, and then clears the
 * caches the change touches. reorderProducts either numbers the products by list position or
 * merges them into the stored preference order fetched from UserPreferenceRepository. The result
 * goes to updateProductOrdering, and caches are invalidated only after that step succeeds.
 */
package app.ordering

import app.banking.Product
import app.product.api.BankingProductApi
import app.product.api.InsuranceProductApi
import io.reactivex.rxjava3.core.Single
import preference.UserPreference
import preference.UserPreference.ProductOrder
import preference.UserPreferenceRepository
import product.ProductType.*

class ProductOrderer(
    private val userPreferenceRepository: UserPreferenceRepository,
    private val productRepository: BankingProductApi,
    private val insuranceProductRepository: InsuranceProductApi,
) {
    // True when any product has one of the listed banking types; an empty list gives false.
    private fun containsBankingProduct(products: List<Product>): Boolean = products.any {
        when (it.productType) {
            DEMAND_DEPOSIT, SAVINGS_DEPOSIT, TERM_DEPOSIT,
            MORTGAGE_LOAN, PERSONAL_LOAN, SMALL_BUSINESS_LOAN, COMMERCIAL_LOAN,
            CREDIT_CARD, LINE_OF_CREDIT, INSTALLMENT_LOAN,
            OTHER, WEALTH_ACCOUNT -> true
            else -> false
        }
    }

    // This check is the per-product complement of the banking check, so a list with mixed types
    // makes both checks true.
    private fun containsInsuranceProduct(products: List<Product>): Boolean = products.any {
        when (it.productType) {
            DEMAND_DEPOSIT, SAVINGS_DEPOSIT, TERM_DEPOSIT,
            MORTGAGE_LOAN, PERSONAL_LOAN, SMALL_BUSINESS_LOAN, COMMERCIAL_LOAN,
            CREDIT_CARD, LINE_OF_CREDIT, INSTALLMENT_LOAN,
            OTHER, WEALTH_ACCOUNT -> false
            else -> true
        }
    }

    // Stored order values of the products that have a preference entry, sorted ascending; products
    // without an entry are skipped.
    private fun findPreferenceIndices(products: List<Product>, userPreference: UserPreference) =
        products.mapNotNull {
            userPreference.productOrder.firstOrNull { po -> po.productId == it.id }?.order
        }.sorted()

    // An empty preference gives -1, so the first unmatched product gets order 0.
    private fun findMaxOrder(userPreference: UserPreference) =
        userPreference.productOrder.maxByOrNull { it.order }?.order ?: -1

    private fun filterOutIndices(userPreference: UserPreference, indices: Collection<Int>) =
        userPreference.productOrder.filter { it.order !in indices }

    private fun buildDefaultOrdering(products: List<Product>) =
        Single.just<List<ProductOrder>>(products.mapIndexed { index, product ->
            ProductOrder(product.id, index)
        })

    // Example: stored A0 B1 C2 D3 with products [C, A] gives slots [0, 2], so C takes 0, A takes
    // 2, and B1 and D3 are kept, giving C0 B1 A2 D3. With products [E, A] and no entry for E, the
    // slots are [0], so E takes 0 and A gets 3 + 1 = 4.
    private fun buildOrderingFromPreference(products: List<Product>) =
        userPreferenceRepository.getUserPreference().map { userPreference ->
            val orderIndices = findPreferenceIndices(products, userPreference)
            var maxIndex = findMaxOrder(userPreference)

            val orderMappings = products.mapIndexed { index, product ->
                // Assign a new index to a product if it
                // was not found in the user preferences.
                val orderIndex = try {
                    // Slots are handed out by list position, not by product id, so the caller's
                    // order decides which product gets which stored slot.
                    orderIndices[index]
                } catch (ignored: IndexOutOfBoundsException) {
                    maxIndex += 1
                    maxIndex
                }

                ProductOrder(product.id, orderIndex)
            }

            // Find any product orders that were not provided in this method call.
            val un = filterOutIndices(userPreference, orderIndices)

            // Add the remaining product orders to this sequence
            // to ensure that the order of ordering is accurate.
            val merged = un + orderMappings
            merged.sortedBy { it.order }
        }

    // Both branches end in updateProductOrdering, so the default ordering is saved too.
    private fun buildOrdering(products: List<Product>, persist: Boolean) = when (persist) {
        true -> buildOrderingFromPreference(products)
        else -> buildDefaultOrdering(products)
    }

    // Invalidate any caches that contain the affected
    // products or the user preference.
    private fun invalidateCaches(products: List<Product>) {
        if (containsBankingProduct(products)) {
            productRepository.invalidateBankingProductCache()
            productRepository.invalidateBeldeBexProductCache()
        }

        if (containsInsuranceProduct(products)) {
            insuranceProductRepository.invalidateInsuranceProductCache()
        }

        // Invalidate the user preference cache.
        userPreferenceRepository.invalidateUserPreferenceCache()
    }

    // If fetching or saving fails, the caches are left untouched.
    fun reorderProducts(products: List<Product>, persistOrdering: Boolean) =
        buildOrdering(products, persistOrdering)
            .flatMapCompletable { userPreferenceRepository.updateProductOrdering(it) }
            .doOnComplete { invalidateCaches(products) }
}
