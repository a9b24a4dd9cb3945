/*
 * Passes a request for one purchase of an account straight to the purchase repository.
 */
package app.jalrobex

import app.purchases.Purchase
import data.repository.PurchaseRepository
import io.reactivex.rxjava3.core.Single

class PurchaseFetcher(private val repository: PurchaseRepository) {

    fun fetchPurchase(accountNumber: String, purchasedId: String): Single<Purchase> {
        return repository.getPurchase(accountNumber, purchasedId)
    }
}
