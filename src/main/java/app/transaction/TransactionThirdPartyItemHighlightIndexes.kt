/*
 * Holds the match ranges found in each text field of a third-party transaction, one list per
 * field, where an empty list means that field has no match.
 */
package app.transaction

/**
 * Data class equality compares all eight lists, and the wrapper's equals relies on this.
 */
data class TransactionThirdPartyItemHighlightIndexes(
  val indexesInTitle: List<HighlightRange>,
  val indexesInDescription: List<HighlightRange>,
  val indexesInAmount: List<HighlightRange>,
  val indexesInFromOrToAccount: List<HighlightRange>,
  val indexesInReference: List<HighlightRange>,
  val indexesInExtendedDescription: List<HighlightRange>,
  val indexesInEndToEndIdentifier: List<HighlightRange>,
  val indexesInPayId: List<HighlightRange>,
)
