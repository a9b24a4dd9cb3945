/*
 * Pairs an enriched item with its highlight ranges; its own base fields keep their defaults.
 */
package app.transaction

class TransactionEnrichedItemHighlight(
    val transactionItem: TransactionEnrichedItem,
    val highlightIndexes: TransactionEnrichedItemHighlightIndexes,
) : BaseTransactionItem()
