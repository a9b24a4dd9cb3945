/*
 * Passes the request for payee destination accounts, with their disclaimer, straight to
 * TransferToOthersRepository.
 */
package app.transfer

import app.account.biller.PayeeListWithDisclaimer
import io.reactivex.rxjava3.core.Single
import repository.TransferToOthersRepository

class TransferToOthersAccountsUseCase(
    private val transferToOthersRepository: TransferToOthersRepository
) {
    fun getToAccounts(): Single<PayeeListWithDisclaimer> = transferToOthersRepository.getToAccounts()
}
