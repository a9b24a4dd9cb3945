/*
 * Adds a biller through the repository, then invalidates the repository's biller cache.
 */
package app.transfer

import io.reactivex.rxjava3.core.Single
import app.account.biller.BillerData
import app.account.biller.BillerWithMessage
import repository.TransferToBillerRepository

class AddBillerUseCase(
    private val transferToBillerRepository: TransferToBillerRepository
) {

    private fun clearBillerCache() {
        transferToBillerRepository.invalidateBillerCache()
    }

    fun addBiller(billerData: BillerData): Single<BillerWithMessage> {
        // doAfterTerminate runs after success or error, so a failed add still clears the cache.
        return transferToBillerRepository.postAddBiller(billerData).doAfterTerminate { this.clearBillerCache() }
    }
}
