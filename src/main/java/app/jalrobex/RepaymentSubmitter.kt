/*
 * Posts a repayment for a purchase. Only if the post succeeds, it drops the account's cached
 * purchase summary, the cached purchase and the account details. A failed post leaves every cache
 * as it was.
 */
package app.jalrobex

import accounts.AccountDetailsService
import app.purchases.Purchase
import app.purchases.Repayment
import data.repository.PurchaseRepository
import io.reactivex.rxjava3.core.Single

class RepaymentSubmitter(
    private val jalroBexRepository: PurchaseRepository,
    private val accountRepository: AccountDetailsService
) {

    fun submitRepayment(accountNumber: String, purchasedId: String, repaymentId: String, repayment: Repayment): Single<Purchase> {
        return jalroBexRepository.postRepayment(accountNumber, purchasedId, repaymentId, repayment).doOnSuccess {
            jalroBexRepository.invalidateCachePurchaseSummary(accountNumber)
            jalroBexRepository.invalidateCache(accountNumber, purchasedId)
            accountRepository.invalidateCache(accountNumber)
        }
    }
}
