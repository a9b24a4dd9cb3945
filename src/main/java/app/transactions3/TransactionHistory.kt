/*
 * One batch of transactions split into pending and posted, plus paging flags.
 */
package app.transactions3

data class TransactionHistory(
    val pendingTransactions: List<Transaction>,
    val postedTransactions: List<Transaction>,
    val canLoadMore: Boolean,
    val minimumItemsMet: Boolean
)
