package repository

import app.account.biller.Account2
import app.account.biller.SelfTransfer
import app.account.biller.SelfTransferReceipt
import io.reactivex.rxjava3.core.Single

/**
 * Transfers to the customer's own accounts; the from- and to-account lists are cached until invalidateCache.
 */
interface TransferToSelfRepository {
    fun getFromAccounts(): Single<List<Account2>>

    fun getToAccounts(fromAccount: String): Single<List<Account2>>

    fun postTransfer(transfer: SelfTransfer): Single<SelfTransferReceipt>

    fun invalidateCache()
}
