/*
 * Sends a new repayment date for one purchase and, only after that call succeeds, drops the cached
 * purchase and the account's cached summary so later reads fetch fresh data.
 */
package app.jalrobex

import app.purchases.Purchase
import data.repository.PurchaseRepository
import io.reactivex.rxjava3.core.Single

class BnplRepaymentDateUpdater(private val repository: PurchaseRepository) {

    fun updateRepaymentDate(accountNumber: String, purchasedId: String, repaymentId: String, newRepaymentDate: String): Single<Purchase> {
        return repository.updateNewRepaymentDate(accountNumber, purchasedId, repaymentId, newRepaymentDate).doOnSuccess {
            repository.invalidateCache(accountNumber, purchasedId)
            repository.invalidateCachePurchaseSummary(accountNumber)
        }
    }
}
