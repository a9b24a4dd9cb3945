/*
 * Holds the details of one banking transaction as an immutable value, with nested data classes for
 * the card, location, contacts, query link, carbon information and dispute options. Only category
 * and status must be non-null, so readers must handle absence in every other field.
 */
package au.com.mivozo.marketplace.base.data.banking.transactiondetails.model

import java.math.BigDecimal

data class TransactionDetailsResponse(
    val category: String,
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
    val carbonFootprintInformation: CarbonFootprintInformation?,
    val isCardActive: Boolean? = false,
    val isCardOwned: Boolean? = false,
    val disputeOptions: List<DisputeOptions>?,
    val merchantGuid: String?,
) {

    data class CarbonFootprintInformation(
        val title: String,
        val message: String,
        val action: Info,
    ) {
        data class Info(
            val title: String,
            val subtitle: String,
            val message: String,
        )
    }

    data class Location(
        val latitude: Double,
        val longitude: Double,
    )

    data class ContactDetails(
        val type: String,
        val value: String,
        val displayValue: String,
    )

    data class QueryProcessAction(
        val title: String?,
        val link: String?,
    )

    data class DisputeOptions(
        val title: String,
        val type: String,
        val description: String?,
    )

    /**
     * Only id may be null here.
     */
    data class LinkedCard(val id: String?, val maskedNumber: String, val provider: String)
}
