/*
 * Holds one banking transaction as read from JSON with Gson, together with nested types for its
 * itemised description, extra payment details and linked card; the field-level SerializedName
 * annotations map JSON keys onto differently named properties.
 */
package au.com.mivozo.marketplace.base.data.banking.transaction.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.net.URI

/**
 * Gson fills fields by reflection without checking Kotlin nullability, so non-null properties such
 * as description may still be null when the JSON omits them.
 */
data class Transaction(
    val id: String,
    val cardNumber: String?,
    val amount: BigDecimal,
    val description: String,
    val formattedDate: String,
    val type: String,
    val runningBalance: BigDecimal?,
    val itemisedDescription: ItemisedDescription?,
    val extraInformation: ExtraInformation?,
    val iconUrl: URI?,
    val title: String?,
    val subtitle: String?,
    val style: String?,
    val hasTransactionDetails: Boolean?,
    val carbonFootprint: String?,
    val canDisputeNotMe: Boolean?,
    val canDisputeNotRight: Boolean?,
    val merchantGuid: String?,
    val linkedCard: LinkedCard?
) {
    data class ItemisedDescription(
        @field:SerializedName("paymentType")
        val paymentDescription: String,
        val fromTo: String,
        val shortDescription: String,
        val reference: String
    )

    /**
     * showOskoReceipt is a primitive Boolean, so an absent "showOskoLogo" key leaves it false.
     */
    data class ExtraInformation(
        @field:SerializedName("fullDescription")
        val extendedDescription: String?,
        @field:SerializedName("endToEndId")
        val endToEndPaymentIdentifier: String?,
        @field:SerializedName("showOskoLogo")
        val showOskoReceipt: Boolean,
        val alias: String?,
        @field:SerializedName("purpose")
        val paymentCategory: String?,
        val schemeName: String?,
        val identification: String?
    )

    /**
     * maskedNumber is kept exactly as received; nothing here masks it.
     */
    data class LinkedCard(
        val id: String,
        val maskedNumber: String,
        val provider: String
    )
}
