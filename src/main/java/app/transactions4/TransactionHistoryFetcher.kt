/*
 * Passes a transaction-history request straight to the repository, forwarding the nullable account
 * ID and criteria, page size and refresh flag unchanged, with no caching or checks of its own.
 */
package app.transactions4

import app.transactions2.TransactionHistoryApi
import app.transactions3.TransactionHistory
import io.reactivex.rxjava3.core.Single

class TransactionHistoryFetcher(private val transactionRepository: TransactionHistoryApi) {

    fun fetchTransactionHistory(
        accountId: String?,
        criteria: String?,
        pageSize: Int,
        isRefresh: Boolean
    ): Single<TransactionHistory> = transactionRepository.getTransactionHistory(accountId, criteria, pageSize, isRefresh)
}
