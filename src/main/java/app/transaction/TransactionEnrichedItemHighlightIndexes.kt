/*
 * Highlight ranges for title, description and amount, compared by value as a data class.
 */
package app.transaction

data class TransactionEnrichedItemHighlightIndexes(
    val indexesInTitle: List<HighlightRange>,
    val indexesInDescription: List<HighlightRange>,
    val indexesInAmount: List<HighlightRange>,
)
