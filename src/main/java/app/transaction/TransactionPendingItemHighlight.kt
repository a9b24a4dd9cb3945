/*
 * Pairs a pending item with its highlight ranges; its own base fields stay at their defaults.
 */
package app.transaction

class TransactionPendingItemHighlight(
    val transactionPendingItem: TransactionPendingItem,
    val highlightIndexes: TransactionPendingItemHighlightIndexes,
) : BaseTransactionItem()
