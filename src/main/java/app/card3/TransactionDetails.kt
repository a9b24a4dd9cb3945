/*
 * Carries everything shown for one transaction: category, status, name, amounts with their content
 * descriptions, card, location, carbon footprint and dispute choices. Every field except category
 * and status is nullable, so readers must handle absent values. This includes the isCardActive and
 * isCardOwned flags, which can be true, false or unknown.
 */
package app.card3

import app.account.summary.CarbonFootPrintInfo
import app.contact.TransactionType
import app.transaction.TransactionStatus
import java.net.URI

data class TransactionDetails(
    val category: TransactionType,
    val status: TransactionStatus,
    val iconUrl: URI?,
    val name: String?,
    val addressLine: String?,
    val amount: String?,
    val amountContentDescription: String?,
    val displayDateTime: String?,
    val pendingTransactionDisclaimer: String?,
    val linkedCard: LinkedCard?,
    val location: ContactInfo?,
    val disclaimer: String?,
    val carbonFootPrintInfo: CarbonFootPrintInfo?,
    val carbonFootPrintContentDescription: String?,
    val isCardActive: Boolean?,
    val isCardOwned: Boolean?,
    val disputeOptions: List<DisputeOptions>?
)
