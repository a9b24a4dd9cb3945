/*
 * Loads biller destination data by handing the call straight to the biller repository, with no
 * mapping or error handling of its own.
 */
package app.transfer

import app.account.biller.BillerWithMeta
import io.reactivex.rxjava3.core.Single
import repository.TransferToBillerRepository

/**
 * Load biller to accounts.
 */
class BillerToAccountsUseCase(
        private val transferToBillerRepository: TransferToBillerRepository
) {

    fun loadToAccounts(): Single<BillerWithMeta> {

        return transferToBillerRepository.getToAccounts()
    }

}
