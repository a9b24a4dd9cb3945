/*
 * Loads an account's purchase summary, first clearing the repository's cached summary if more than
 * ten seconds have passed since the last clearing. The clock starts at construction, so loads in
 * the first ten seconds never clear. The stale check sits in Single.fromCallable, so it runs on
 * each subscription, not when loadPurchaseSummary is called.
 */
package app.jalrobex

import app.purchases.PurchasesSummary
import data.repository.PurchaseRepository
import io.reactivex.rxjava3.core.Single
import java.time.LocalDateTime

class CachedPurchaseSummaryLoader(private val jalroBexRepository: PurchaseRepository) {

    private var lastCacheInvalidation: LocalDateTime = currentTime

    private val currentTime: LocalDateTime
        get() = LocalDateTime.now()

    fun loadPurchaseSummary(accountNumber: String): Single<PurchasesSummary> =
        staleCheckObservable(accountNumber)
            .flatMap { cacheInvalidated ->
                jalroBexRepository.getPurchasesSummary(accountNumber)
                    .doOnSuccess {
                        // The timestamp moves only when a fetch that followed a clearing succeeds,
                        // so a failed fetch leaves it stale and the next load clears again.
                        if (cacheInvalidated) {
                            lastCacheInvalidation = currentTime
                        }
                    }
            }

    private fun staleCheckObservable(accountNumber: String): Single<Boolean> {
        return Single.fromCallable { invalidateIfStale(accountNumber) }
    }

    private fun invalidateIfStale(accountNumber: String): Boolean {
        return if (isStale()) {
            jalroBexRepository.invalidateCachePurchaseSummary(accountNumber)
            true
        } else {
            false
        }
    }

    private fun isStale(): Boolean {
        return currentTime.isAfter(lastCacheInvalidation.plusSeconds(10))
    }
}
