/*
 * Pairs a plain item with its highlight ranges; its own base fields keep their defaults.
 */
package app.transaction

class TransactionItemHighlight(
    val transactionItem: TransactionItem,
    val highlightIndexes: TransactionItemHighlightIndexes,
) : BaseTransactionItem()
