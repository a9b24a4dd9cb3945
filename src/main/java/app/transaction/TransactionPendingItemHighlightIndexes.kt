/*
 * Ranges to highlight in title, description, amount and formatted card number; equality compares
 * all four lists.
 */
package app.transaction

data class TransactionPendingItemHighlightIndexes(
    val indexesInTitle: List<HighlightRange>,
    val indexesInDescription: List<HighlightRange>,
    val indexesInAmount: List<HighlightRange>,
    val indexesInFormattedCardNumber: List<HighlightRange>,
)
