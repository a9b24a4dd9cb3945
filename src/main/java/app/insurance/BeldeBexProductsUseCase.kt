package app.insurance

import app.banking.BeldeBexProducts
import app.product.api.BankingProductApi
import io.reactivex.rxjava3.core.Single

/**
 * Use case for loading the bank and wealth products.
 */
class BeldeBexProductsUseCase(
    private val productRepository: BankingProductApi
) {

    /**
     * Loads the bank and wealth products.
     *
     * See [BankingProductApi].
     */
    fun loadBeldeBexProducts(): Single<BeldeBexProducts> {
        // Returned as is. ProductListUseCase flattens this same result when the API flag is on.
        return productRepository.getBeldeBexProducts()
    }
}
