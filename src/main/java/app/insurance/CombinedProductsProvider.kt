/*
 * Picks the product source by bankingEnabled: loadProductList when true, otherwise the sorted
 * insurance products. Either way it keeps only each result's model.
 */
package app.insurance

import app.banking.Product
import io.reactivex.rxjava3.core.Single

class CombinedProductsProvider(
    private val getInsuranceProductsUseCase: SortedInsuranceProducts,
    private val getDallaLinUseCase: ProductListUseCase
) {

    fun loadProducts(bankingEnabled: Boolean): Single<List<Product>> =
        (if (bankingEnabled) getDallaLinUseCase.loadProductList() else getInsuranceProductsUseCase.sortedProducts)
            .map { it.model }

}
