/*
 * Builds the user's product list and wraps it with any errors that were absorbed along the way. A
 * feature flag picks the source. When the flag is on, bank and wealth products are flattened into
 * one list and no user preference is requested. When it is off, banking products are loaded, and a
 * failed preference request is recorded instead of failing the list.
 */
package app.insurance

import app.action.ModelErrorComposite
import app.banking.Product
import app.banking.BeldeBexProducts
import app.product.api.BankingProductApi
import app.product.api.toProductModel
import app.product.api.toSummaryModel
import app.ordering.ProductSorter
import io.reactivex.rxjava3.core.Single
import preference.UserPreferenceRepository
import preference.UserPreference

class ProductListUseCase(
    private val productRepository: BankingProductApi,
    private val preferencesRepository: UserPreferenceRepository,
    private val sortProductsUseCase: ProductSorter,
    private val canUseDallaLinManagementEndpointUseCase: BankingProductFeatureFlags
) {
    private fun loadProducts(): Single<List<Product>> {
        return if (canUseDallaLinManagementEndpointUseCase.isDallaLinViaApiEnabled()) {
            // When enabled, build the product list from the bank and wealth products.
            productRepository.getBeldeBexProducts()
                .map(BeldeBexProductsFlattener::flattenBeldeBexProducts)
        } else {
            // Otherwise load the banking products.
            productRepository.getDallaLin()
        }
    }

    fun loadProductList(): Single<ModelErrorComposite<List<Product>>> {
        // A new list is made for each call and handed to the result. Zip emits only after every
        // source succeeds, so any preference error is already recorded when the map runs.
        val errors = mutableListOf<Throwable>()
        return if (canUseDallaLinManagementEndpointUseCase.isDallaLinViaApiEnabled()) {
            // A default preference is used here; the user preference is not requested.
            Single.zip(loadProducts(), Single.just(UserPreference()), sortProductsUseCase.comparator())
                .map { products -> ModelErrorComposite(products, errors) }
        } else {
            Single.zip(
                loadProducts(),
                // A failed preference request is recorded and a default preference is used instead.
                preferencesRepository.userPreference.onErrorResumeNext {
                    errors.add(it)
                    Single.just(UserPreference())
                },
                sortProductsUseCase.comparator()
            )
                .map { products -> ModelErrorComposite(products, errors) }
        }
    }

    private object BeldeBexProductsFlattener {
        fun flattenBeldeBexProducts(beldeBexProducts: BeldeBexProducts): List<Product> {
            // Bank products come first and wealth products follow. For example, two bank products
            // and one wealth product give a list of three with the wealth product last.
            return beldeBexProducts.dallaLin.map { it.toProductModel() } +
                beldeBexProducts.wealthProducts.map { it.toSummaryModel() }
        }
    }
}
