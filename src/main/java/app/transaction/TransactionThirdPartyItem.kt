package app.transaction

import java.io.Serializable
import java.net.URI

/**
 * Transaction item for a third-party transaction. The amount is handed to the base item
 * and is not kept here.
 */
class TransactionThirdPartyItem(
  val title: String,
  val description: String,
  amount: String,
  val contentDescription: String,
  val contentDescriptionExpanded: String,
  var expanded: Boolean,
  val reference: String?,
  val fromOrToAccount: String,
  val account: AccountInfo?,
  val uri: URI?,
  private val bankFlag: Boolean?,
  private val secondaryReference: String?,
  private val referenceDetail: String?,
  private val detail: String?,
  private val isPayId: Boolean?,
) : BaseTransactionItem(
  currency = null,
  amount = amount,
) {
  /**
   * Implements Serializable, so every property added here must be serializable too; the current
   * fields are String, Boolean or nullable String.
   */
  public class AccountInfo(
    val name: String?,
    val bsb: String?,
    val isPrimary: Boolean,
    val accountNumber: String?,
    val balance: String?,
    val type: String?,
    val holderName: String?,
  ) : Serializable
}
