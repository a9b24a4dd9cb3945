/*
 * Pairs a pending enriched item with its highlight ranges, leaving its own base fields at their
 * defaults.
 */
package app.transaction

class TransactionPendingEnrichedItemHighlight(
    val transactionPendingItem: TransactionPendingEnrichedItem,
    val highlightIndexes: TransactionPendingEnrichedItemHighlightIndexes,
) : BaseTransactionItem()
