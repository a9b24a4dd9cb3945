/*
 * Loads the same products through the use case and reduces them to one flag, taken as-is from the
 * meta's carbonInsightsFeatureAvailable; the product items themselves are not examined.
 */
package app.beldebex

import app.banking.BeldeBexProducts
import app.insurance.BeldeBexProductsUseCase
import io.reactivex.rxjava3.core.Single

class HasBeldeBexProductsProvider(
    private val beldeBexProductsUseCase: BeldeBexProductsUseCase
) {

    fun loadHasBeldeBexProducts(): Single<Boolean> {
        return beldeBexProductsUseCase.loadBeldeBexProducts()
            .map(HasProductsMapper::mapToHasProducts)
    }

    private object HasProductsMapper {
        fun mapToHasProducts(beldeBexProducts: BeldeBexProducts): Boolean {
            return beldeBexProducts.meta.carbonInsightsFeatureAvailable
        }
    }
}
