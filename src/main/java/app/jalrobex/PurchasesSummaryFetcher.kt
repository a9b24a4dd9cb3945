/*
 * Passes a request for an account's purchase summary straight to the purchase repository.
 */
package app.jalrobex

import app.purchases.PurchasesSummary
import data.repository.PurchaseRepository
import io.reactivex.rxjava3.core.Single

class PurchasesSummaryFetcher(
    private val repository: PurchaseRepository
) {

    fun fetchPurchasesSummary(filterAccountId: String): Single<PurchasesSummary> {
        return repository.getPurchasesSummary(filterAccountId)
    }
}
