/*
 * Saves a payee draft and returns the stored PayeeAccount, invalidating the payee cache
 * afterwards.
 */
package app.transfer

import io.reactivex.rxjava3.core.Single
import app.account.biller.PayeeAccount
import app.account.biller.PayeeDraft
import repository.TransferToOthersRepository

class PayeeSaveUseCase(
    private val transferToOthersRepository: TransferToOthersRepository
) {

    private fun clearPayeeCache() {
        transferToOthersRepository.invalidatePayeeCache()
    }

    fun savePayee(payee: PayeeDraft): Single<PayeeAccount> {
        // The cache is cleared once the Single succeeds or fails, after the subscriber has
        // received the result.
        return transferToOthersRepository.savePayee(payee).doAfterTerminate { this.clearPayeeCache() }
    }
}
