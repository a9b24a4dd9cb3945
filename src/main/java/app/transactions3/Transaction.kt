/*
 * Describes one transaction as an immutable value, with nested types for a linked card, an
 * itemised description and extra payment details.
 */
package app.transactions3

import app.display.FeedMode
import java.math.BigDecimal
import java.net.URI
import java.util.Calendar

/**
 * Data class equality compares every property, so two transactions with the same id but any other
 * differing field are unequal; BigDecimal also compares scale.
 */
data class Transaction(
    val id: String,
    val cardNumber: String?,
    val amount: BigDecimal,
    val description: String,
    val dateAndTime: Calendar,
    val type: AmountType,
    val runningBalance: BigDecimal?,
    val isPending: Boolean,
    val itemisedDescription: ItemisedDescription?,
    val extraInformation: ExtraInformation?,
    val iconUrl: URI?,
    val title: String?,
    val subtitle: String?,
    val transactionDisplayStyle: FeedMode?,
    val hasTransactionDetails: Boolean?,
    val carbonFootprint: String?,
    val canDisputeNotMe: Boolean?,
    val canDisputeNotRight: Boolean?,
    val merchantGuid: String?,
    val linkedCard: LinkedCard?
) {
    data class LinkedCard(val value: String, val display: String)

    /**
     * Only reference may be null.
     */
    data class ItemisedDescription(
        val paymentDescription: String,
        val fromOrToAccount: String,
        val shortDescription: String,
        val reference: String?
    )

    /**
     * Only showOskoReceipt is required; every other detail is nullable.
     */
    data class ExtraInformation(
        val extendedDescription: String?,
        val endToEndPaymentIdentifier: String?,
        val showOskoReceipt: Boolean,
        val alias: String?,
        val paymentCategory: String?,
        val schemeName: String?,
        val identification: String?
    )
}
