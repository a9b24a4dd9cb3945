/*
 * Before loading account details, clears the account, transfer and transaction caches when more
 * than ten seconds have passed since the stored refresh time. The staleness check runs inside a
 * Single, so it happens at subscription. The only state is lastRefreshTime, which is kept per
 * instance across calls.
 */
package account.maintenance

import accounts.AccountDetailsService
import app.model2.AccountDetails
import app.transactions2.TransactionHistoryApi
import io.reactivex.rxjava3.core.Single
import java.time.LocalDateTime
import repository.TransferToBillerRepository
import repository.TransferToOthersRepository
import repository.TransferToSelfRepository

class AccountDetailsUseCase(
    private val accountRepository: AccountDetailsService,
    private val transferToBillerRepository: TransferToBillerRepository,
    private val transferToSelfRepository: TransferToSelfRepository,
    private val transferToOthersRepository: TransferToOthersRepository,
    private val transactionRepository: TransactionHistoryApi
) {
    /**
     * Starts before the 01:01 cutoff in hasBeenRefreshed, so the first fetch can tell that no
     * refresh time has been stamped yet.
     */
    private var lastRefreshTime: LocalDateTime = LocalDateTime.of(1990, 1, 1, 0, 1)
    /**
     * Returns whether caches were cleared, and fetchAccountDetails uses that flag to decide
     * whether to restamp the time.
     */
    private fun invalidateCachesIfStale(accountNumber: String): Boolean {
        val needsRefresh = isCacheExpired()
        if (needsRefresh) {
            accountRepository.invalidateCache(accountNumber)
            transferToBillerRepository.invalidateFromAccountsCache()
            transferToSelfRepository.invalidateCache()
            transferToOthersRepository.invalidateFromAccountsCache()
            transactionRepository.invalidateInitialTransactionCacheIdentifier(accountNumber)
        }
        return needsRefresh
    }


    /**
     * Fetches the details of a specific account.
     *
     * If more than ten seconds have passed since the last refresh, invalidates the account,
     * transfer and transaction caches before loading the details.
     *
     * @param accountNumber The number of the account to fetch details for.
     * @return A [Single] emitting detailed information about the account.
     */
    fun fetchAccountDetails(accountNumber: String): Single<AccountDetails> {
        // The first call sets the time to now, so the staleness check at subscription normally
        // finds the caches fresh and does not clear them.
        if (!hasBeenRefreshed()) lastRefreshTime = now()
        return invalidateCacheSingle(accountNumber)
            .flatMap { cacheInvalidated ->
                accountRepository.getAccountDetails(accountNumber)
                    .doOnSuccess {
                        // The time is restamped only after a clear and a successful load. If the
                        // load fails, the old time stays and the next call clears again.
                        if (cacheInvalidated) lastRefreshTime = now()
                    }
            }
    }

    private fun invalidateCacheSingle(accountNumber: String): Single<Boolean> =
        Single.fromCallable { invalidateCachesIfStale(accountNumber) }

    private fun now(): LocalDateTime = LocalDateTime.now()

    private fun hasBeenRefreshed(): Boolean =
        lastRefreshTime.isAfter(LocalDateTime.of(1990, 1, 1, 1, 1))

    private fun isCacheExpired(): Boolean {
        val currentTime = now()
        val expirationThreshold = lastRefreshTime.plusSeconds(10L)

        // The comparison is strict. With a last refresh at 12:00:00, a check at 12:00:10 is not
        // expired and a check at 12:00:11 is.
        val isExpired = currentTime.isAfter(expirationThreshold)
        return isExpired
    }


    private companion object
}
