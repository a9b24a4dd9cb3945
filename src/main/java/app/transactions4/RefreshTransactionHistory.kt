/*
 * Refreshes an account's transaction history, first dropping the initial-transactions cache key
 * when the last invalidating refresh is over ten seconds old, then refreshing widgets. The
 * staleness check runs only when the returned Single is subscribed, and the shared timestamp
 * advances only after an invalidating refresh succeeds.
 */
package app.transactions4

import app.transactions2.TransactionHistoryApi
import app.transactions3.TransactionHistory
import au.com.mivozo.marketplace.base.data.banking.transaction.buildInitialTransactionsCacheKey
import io.reactivex.rxjava3.core.Single
import java.time.LocalDateTime
import lorvivel.RefreshBraraVioWidgetsUseCase

class RefreshTransactionHistory(
    private val transactionRepository: TransactionHistoryApi,
    private val refreshBraraVioWidgetsUseCase: RefreshBraraVioWidgetsUseCase
) {
    /**
     * Set at construction, so calls in the first ten seconds never invalidate.
     */
    private var latestRefreshTimestamp = currentDateTime()

    fun refreshTransactionHistory(
        accountId: String,
        criteria: String,
        pageSize: Int
    ): Single<TransactionHistory> {
        return invalidateCacheAsync(accountId, criteria)
            .flatMap { cacheInvalidated ->
                transactionRepository.refreshTransactionHistory(accountId, criteria, pageSize)
                    .doOnSuccess {
                        // Refreshes that skipped invalidation leave the timestamp alone, so the
                        // window counts from the last invalidating one.
                        if (cacheInvalidated) {
                            latestRefreshTimestamp = currentDateTime()
                        }
                    }
            }
            .doAfterSuccess {
                // Runs after every successful refresh, invalidated or not; an error in either
                // earlier step skips it.
                refreshBraraVioWidgetsUseCase.refreshBraraVioWidgets()
            }
    }

    private fun invalidateCacheAsync(accountId: String, criteria: String): Single<Boolean> =
        Single.fromCallable { invalidateCacheIfStale(accountId, criteria) }

    private fun invalidateCacheIfStale(accountId: String, criteria: String): Boolean =
        if (isCacheStale()) {
            val cacheKey = buildInitialTransactionsCacheKey(accountId, criteria)
            transactionRepository.invalidateInitialTransactionCacheIdentifier(cacheKey)
            true
        } else {
            false
        }

    private fun currentDateTime(): LocalDateTime = LocalDateTime.now()

    private fun isCacheStale(): Boolean {
        val currentLocalDateTime = currentDateTime()
        // Example: a refresh at t=0s gives staleTime t=10s; a call at t=10s is not stale, at t=11s
        // it is.
        val staleTime = latestRefreshTimestamp.plusSeconds(STALE_REFRESH_THRESHOLD_SECONDS)
        return currentLocalDateTime.isAfter(staleTime)
    }

    companion object {
        private const val STALE_REFRESH_THRESHOLD_SECONDS = 10L
    }
}
