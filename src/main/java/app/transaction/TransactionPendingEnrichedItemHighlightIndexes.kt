/*
 * Highlight ranges for title, description, amount and formatted card number, compared by value.
 */
package app.transaction

data class TransactionPendingEnrichedItemHighlightIndexes(
    val indexesInTitle: List<HighlightRange>,
    val indexesInDescription: List<HighlightRange>,
    val indexesInAmount: List<HighlightRange>,
    val indexesInFormattedCardNumber: List<HighlightRange>,
)
