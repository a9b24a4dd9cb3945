/*
 * Models the details shown for one transaction, including merchant, amount, card, location,
 * contact and dispute data. Nested types group the parts with their own structure. Nearly every
 * field is nullable.
 */
package app.transaction2

import account.model.CarbonFootprintInformation
import app.contact.ContactType
import app.contact.ReportReason
import app.contact.TransactionType
import java.math.BigDecimal

/**
 * Only category and status are required. isCardOwned is the one var, so it can change after
 * construction.
 */
data class TransactionDetails(
    val category: app.contact.TransactionType,
    val status: String,
    val iconUrl: String?,
    val name: String?,
    val addressLine: String?,
    val amount: BigDecimal?,
    val displayDateTime: String?,
    val pendingTransactionDisclaimer: String?,
    val linkedCard: LinkedCard?,
    val location: Location?,
    val contactDetails: List<ContactDetails>?,
    val openingHours: List<String>?,
    val queryProcessAction: QueryProcessAction?,
    val disclaimer: String?,
    val carbonFootPrint: CarbonFootprintInformation?,
    val isCardActive: Boolean?,
    var isCardOwned: Boolean?,
    val disputeOptions: List<DisputeOptions>?,
    val merchantGuid: String?
) {
    /**
     * The value may be null, but display and provider are always set.
     */
    data class LinkedCard(val value: String?, val display: String, val provider: String)

    data class Location(val latitude: Double, val longitude: Double)

    /**
     * Each contact entry keeps a display text apart from its raw value.
     */
    data class ContactDetails(val contactDetailsType: ContactType, val displayValue: String, val value: String)

    data class QueryProcessAction(val title: String?, val link: String?)

    /**
     * Only the description of a dispute choice may be null.
     */
    data class DisputeOptions(val title: String, val type: ReportReason, val description: String?)
}
