/*
 * Deletes another-party account by id, then invalidates the repository's payee cache.
 */
package app.transfer

import io.reactivex.rxjava3.core.Completable
import repository.TransferToOthersRepository

class DeleteOtherAccountUseCase(
    private val transferToOthersRepository: TransferToOthersRepository
) {

    private fun clearPayeeCache() {
        transferToOthersRepository.invalidatePayeeCache()
    }

    fun deleteOtherAccount(accountId: String): Completable {
        // doAfterTerminate clears the payee cache after completion or error, so a failed delete
        // also clears it.
        return transferToOthersRepository.deleteOtherAccount(accountId).doAfterTerminate { this.clearPayeeCache() }
    }
}
