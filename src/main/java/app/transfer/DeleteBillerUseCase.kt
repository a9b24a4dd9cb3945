/*
 * Deletes a biller by id, then invalidates the repository's biller cache.
 */
package app.transfer

import io.reactivex.rxjava3.core.Completable
import repository.TransferToBillerRepository

class DeleteBillerUseCase(
    private val transferToBillerRepository: TransferToBillerRepository
) {

    private fun clearBillerCache() {
        transferToBillerRepository.invalidateBillerCache()
    }

    fun deleteBiller(billerId: String): Completable {
        // The cache is cleared after the Completable completes or errors, not when this method is
        // called.
        return transferToBillerRepository.deleteBiller(billerId).doAfterTerminate { this.clearBillerCache() }
    }
}
