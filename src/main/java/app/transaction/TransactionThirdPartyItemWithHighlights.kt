/*
 * Pairs a third-party transaction item with its highlight ranges. It flags whether the
 * extended-description, end-to-end-identifier or PayId ranges hold any match. Equality, hashing
 * and toString use only the item and the ranges, never the flag.
 */
package app.transaction

class TransactionThirdPartyItemWithHighlights(
  val transactionThirdPartyItem: TransactionThirdPartyItem,
  val highlightIndexes: TransactionThirdPartyItemHighlightIndexes,
) : BaseTransactionItem(currency = null) {

  // True when any of the extra detail fields has matches
  var highlighted =
    highlightIndexes.indexesInExtendedDescription.isNotEmpty()
        || highlightIndexes.indexesInEndToEndIdentifier.isNotEmpty()
        || highlightIndexes.indexesInPayId.isNotEmpty()

  /**
   * highlighted is left out, so two wrappers with the same item and ranges stay equal even after
   * one has highlighted reassigned.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TransactionThirdPartyItemWithHighlights) return false

    if (transactionThirdPartyItem != other.transactionThirdPartyItem) return false
    if (highlightIndexes != other.highlightIndexes) return false

    return true
  }

  /**
   * Hashes the same two fields that equals compares, combined with the multiplier 31, so equal
   * objects get equal hashes.
   */
  override fun hashCode(): Int {
    var result = transactionThirdPartyItem.hashCode()
    result = 31 * result + highlightIndexes.hashCode()
    return result
  }

  override fun toString(): String {
    return "TransactionThirdPartyItemWithHighlights(transactionThirdPartyItem=$transactionThirdPartyItem, highlightIndexes=$highlightIndexes)"
  }
}
