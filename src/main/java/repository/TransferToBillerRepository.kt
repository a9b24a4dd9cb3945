/*
 * Declares BPAY biller operations as RxJava sources: the to-accounts as BillerWithMeta and the
 * from-accounts, a biller name lookup by code, adding or deleting a biller, and posting a payment.
 */
package repository

import app.account.biller.Account2
import app.account.biller.BillerData
import app.account.biller.BillerName
import app.account.biller.BillerTransfer
import app.account.biller.BillerWithMessage
import app.account.biller.BillerWithMeta
import app.account.biller.TransferReceipt
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * BPAY payments to billers; the from-account list is cached until invalidateFromAccountsCache.
 */
interface TransferToBillerRepository {
    fun getToAccounts(): Single<BillerWithMeta>

    fun findBillerName(billerCode: String): Single<BillerName>

    fun getFromAccounts(): Single<List<Account2>>

    fun invalidateBillerCache()

    fun invalidateFromAccountsCache()

    fun postAddBiller(billerData: BillerData): Single<BillerWithMessage>

    fun postTransfer(transfer: BillerTransfer): Single<TransferReceipt>

    /**
     * Completes with no value, so success shows only as completion and not as a returned biller.
     */
    fun deleteBiller(billerId: String): Completable
}
