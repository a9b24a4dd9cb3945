/*
 * Clears product and transfer caches in one synchronous call, so the next reads load fresh data.
 */
package app.insurance

import app.product.api.BankingProductApi
import repository.TransferToBillerRepository
import repository.TransferToOthersRepository
import repository.TransferToSelfRepository

class ProductCacheInvalidator(
    private val productRepository: BankingProductApi,
    private val transferToSelfRepository: TransferToSelfRepository,
    private val transferToOthersRepository: TransferToOthersRepository,
    private val transferToBillerRepository: TransferToBillerRepository,
    ) {

    /**
     * Runs in a fixed order: the banking and BeldeBex product caches, then the self-transfer
     * cache, then the from-account caches for transfers to others and to billers.
     */
    fun invalidateCaches() {
        productRepository.invalidateBankingProductCache()
        productRepository.invalidateBeldeBexProductCache()
        transferToSelfRepository.invalidateCache()
        transferToOthersRepository.invalidateFromAccountsCache()
        transferToBillerRepository.invalidateFromAccountsCache()
    }
}
