/*
 * Runs a transaction search inside an RxJava Single and passes the list or the error to the
 * callbacks given at construction. Each search first disposes and clears the shared
 * SingleSubscriber, then subscribes the new Single, so the previous query's subscription is
 * dropped before the next starts. cancel, dispose and clearResults forward to that same
 * subscriber.
 */
package app.nickname

import app.lifecycle.SingleSubscriber
import app.lifecycle.cacheSingle
import app.transaction.BaseTransactionItem
import app.transaction.TransactionStatusItem
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class TransactionSearchController(
    private val onSuccess: (List<BaseTransactionItem>) -> Unit,
    private val onFailure: (Throwable) -> Unit
) {
    private val searchResults: SingleSubscriber<List<BaseTransactionItem>> =
        SingleSubscriber(onSuccess, onFailure)

    private fun resetSearch() {
        searchResults.dispose()
        searchResults.clear()
    }

    fun search(transactions: List<BaseTransactionItem>, query: String) {
        resetSearch()
        // SearchFilter ignores the emitted string and searches with the query it captured, so the
        // work runs only when subscribed.
        val disposable = Single.just(query).map(SearchFilter(transactions, query))
        searchResults.subscribe(disposable.cacheSingle())
    }

    /**
     * [] and a lone status row give true; a lone transaction or any list of two or more gives
     * false.
     */
    fun isEmptyOrErrorResult(results: List<BaseTransactionItem>): Boolean =
        when (results.size) {
            0 -> true
            1 -> results.first() is TransactionStatusItem
            else -> false
        }

    fun clearResults() {
        searchResults.clear()
    }

    fun dispose() {
        searchResults.dispose()
    }

    fun cancel() {
        resetSearch()
    }

    private class SearchFilter(
        private val transactions: List<BaseTransactionItem>,
        private val query: String
    ) : Function<String, List<BaseTransactionItem>> {
        override fun apply(t: String) =
            searchTransactions(transactions, query)
    }
}
