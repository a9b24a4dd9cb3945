/*
 * Pairs a biller with an optional variable-CRN message.
 */
package app.account.biller

data class BillerWithMessage(val variableCRNMessage: String?, val biller: Biller2) {
  /**
   * Both null and "" count as no message.
   */
  val hasVariableCRNMessage: Boolean
    get() = !variableCRNMessage.isNullOrEmpty()
}
