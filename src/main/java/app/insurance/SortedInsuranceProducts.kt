/*
 * Loads insurance products and the user's preference, then hands both to the BiFunction from
 * comparator(), which serves as the zip combiner and yields the product list. Product fetch errors
 * fail the whole Single, but preference errors do not.
 */
package app.insurance

import app.action.ModelErrorComposite
import app.banking.Product
import app.banking.ProductDetails
import app.ordering.ProductSorter
import app.product.api.InsuranceProductApi
import io.reactivex.rxjava3.core.Single
import preference.UserPreferenceRepository
import preference.UserPreference

class SortedInsuranceProducts(private val insuranceProductRepository: InsuranceProductApi, private val preferencesRepository: UserPreferenceRepository, private val sortProductsUseCase: ProductSorter) {
    val sortedProducts: Single<ModelErrorComposite<List<Product>>>
        get() {
            // Each read of sortedProducts starts a new list, so errors from one read never show up
            // in another.
            val errorList = mutableListOf<Throwable>()

            return Single.zip(
                fetchInsuranceProducts().map { it.productList },
                preferencesRepository.userPreference.onErrorResumeNext {
                    // Records the preference failure and continues with a default UserPreference,
                    // so the products still load.
                    errorList.add(it)
                    Single.just(UserPreference())
                },
                sortProductsUseCase.comparator()
            ).map { ModelErrorComposite(it, errorList) }
        }

    private fun fetchInsuranceProducts(): Single<ProductDetails> = insuranceProductRepository.getInsuranceProducts()
}
