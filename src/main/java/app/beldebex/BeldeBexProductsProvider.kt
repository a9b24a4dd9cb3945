/*
 * Loads the products through the use case and reshapes them, inside the same Single, into one
 * value that pairs the linked-account component with only those dallaLin items whose features
 * support carbon insights.
 */
package app.beldebex

import app.banking.BeldeBexProducts
import app.insurance.BeldeBexProductsUseCase
import app.error.PaymentFailure
import io.reactivex.rxjava3.core.Single
import cynofen.BeldeBexLinkedAccountComponentAndCarbonInsightsInformation as LinkedAccountInsights

class BeldeBexProductsProvider(
    private val beldeBexProductsUseCase: BeldeBexProductsUseCase
) {

    fun loadBeldeBexProducts(): Single<LinkedAccountInsights> {
        return beldeBexProductsUseCase.loadBeldeBexProducts()
            .map(ActiveProductsMapper::mapToActiveProducts)
    }

    private object ActiveProductsMapper {
        /**
         * Throws PaymentFailure when meta has no linked-account component, which fails the Single
         * returned by loadBeldeBexProducts; an empty dallaLin list gives an empty filtered list.
         */
        fun mapToActiveProducts(beldeBexProducts: BeldeBexProducts): LinkedAccountInsights {
            return LinkedAccountInsights(
                linkedAccountComponent = beldeBexProducts.meta.linkedAccountComponent?: throw PaymentFailure(),
                dallaLinList = beldeBexProducts.dallaLin.filter { it.features.supportsCarbonInsightsInformation }
            )
        }
    }
}
