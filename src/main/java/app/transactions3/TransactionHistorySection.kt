/*
 * Same paging flags as TransactionHistory, but with transactions grouped into date sections.
 */
package app.transactions3

data class TransactionHistorySection(
    val dateSection: List<DateSection>,
    val canLoadMore: Boolean,
    val minimumItemsMet: Boolean
)
