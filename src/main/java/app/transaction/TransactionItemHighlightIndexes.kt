/*
 * Ranges to highlight in title, description and amount; equality compares all three lists.
 */
package app.transaction

data class TransactionItemHighlightIndexes(
    val indexesInTitle: List<HighlightRange>,
    val indexesInDescription: List<HighlightRange>,
    val indexesInAmount: List<HighlightRange>,
)
