/*
 * Declares payments to other people as RxJava sources: from- and to-account lists, a BSB lookup,
 * PayID verification, saving or deleting a payee, and posting a transfer.
 */
package repository

import app.account.biller.Account2
import app.account.biller.OtherPartyTransfer
import app.account.biller.PayeeAccount
import app.account.biller.PayeeDraft
import app.account.biller.PayeeListWithDisclaimer
import app.account.biller.PayeeTransferReceipt
import app.payid.model.PayIdAliasItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Payments to other people's accounts; the from-account list is cached until invalidateFromAccountsCache.
 */
interface TransferToOthersRepository {
    /**
     * Completes without a value on success.
     */
    fun deleteOtherAccount(accountId: String): Completable

    fun findBsbInfo(bsb: String): Single<PayeeAccount>

    fun postTransfer(transfer: OtherPartyTransfer): Single<PayeeTransferReceipt>

    fun savePayee(payee: PayeeDraft): Single<PayeeAccount>

    /**
     * Takes the PayID as entered and its type as a plain string, and emits one PayIdAliasItem.
     */
    fun verifyPayId(payId: String, payIdType: String): Single<PayIdAliasItem>

    fun getFromAccounts(): Single<List<Account2>>

    fun getToAccounts(): Single<PayeeListWithDisclaimer>

    fun invalidateFromAccountsCache()

    fun invalidatePayeeCache()
}
