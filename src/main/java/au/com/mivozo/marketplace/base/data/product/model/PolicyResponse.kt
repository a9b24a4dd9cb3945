/*
 * Models a policy as decoded from JSON with kotlinx.serialization, where each nested object maps
 * to one of the nested data classes. The type parameter T, bounded by RiskResponse, lets the risks
 * list decode to a chosen risk subtype. Properties with a null default may be absent from the
 * input. Properties without a default must be present, or decoding fails.
 */
package au.com.mivozo.marketplace.base.data.product.model

import au.com.mivozo.marketplace.common.data.base.model.DeepLink
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * As a generic serializable class, its serializer needs one for T, as in
 * PolicyResponse.serializer(riskSerializer). The emailPreferenceUpdate property is read from the
 * JSON key "endUpdateLink".
 */
@Serializable
public data class PolicyResponse<T : RiskResponse>(
    val policyNumber: String,
    val brand: String,
    val status: String,
    val renewablePayNow: Boolean? = null,
    val sunpay: Sunpay? = null,
    val missedInstalment: MissedInstalment? = null,
    val updateAndRenewLink: UpdateAndRenewLink? = null,
    val cancellationLink: CancellationLink? = null,
    val productInfo: ProductInfo,
    val effectiveDate: String,
    val termStartDate: String,
    val termEndDate: String? = null,
    val termEndDateTime: String,
    val totalAnnualPremium: Double? = null,
    val eligibleToLodgeClaimOnline: Boolean? = null,
    val paymentDetails: PaymentDetails,
    val risks: List<T>,
    val discounts: List<Discount>? = null,
    val documents: List<Document>? = null,
    @SerialName(value = "endUpdateLink")
    val emailPreferenceUpdate: DeepLink? = null,
    val personalDetails: PersonalDetails? = null,
    val insuranceAndCriminalHistory: InsuranceAndCriminalHistory? = null,
) {

    @Serializable
    public data class Sunpay(
        val companyCode: String? = null,
        val businessLine: String? = null,
    )

    /**
     * Only status and outcome are required, so an object holding just those two keys decodes with
     * a null amount and url.
     */
    @Serializable
    public data class MissedInstalment(
        val status: String,
        val amount: Double? = null,
        val outcome: String,
        val url: String? = null,
    )

    @Serializable
    public data class UpdateAndRenewLink(
        val name: String,
        val url: String,
    )

    @Serializable
    public data class CancellationLink(
        val name: String,
        val url: String,
    )

    @Serializable
    public data class ProductInfo(
        val description: String,
    )

    /**
     * Every property has a null default, so an empty object {} decodes. The update link is read
     * from the key "paymentDetailsUpdateLink".
     */
    @Serializable
    public data class PaymentDetails(
        val accountType: String? = null,
        val accountNumber: String? = null,
        val creditCardNumber: String? = null,
        val creditCardType: String? = null,
        val debitDay: Int? = null,
        val frequency: String? = null,
        val instalmentAmount: Double? = null,
        @SerialName(value = "paymentDetailsUpdateLink")
        val paymentDetailsUpdate: DeepLink? = null,
    )

    @Serializable
    public data class Discount(
        val description: String,
        val amountValue: Double? = null,
        val attribute: String? = null,
        val value: String? = null,
    )

    /**
     * The title is read from the JSON key "type", not "title".
     */
    @Serializable
    public data class Document(
        @SerialName(value = "type")
        val title: String,
        val description: String? = null,
        val url: String? = null,
    )

    /**
     * Only postalAddress is required. The contact fields may be omitted.
     */
    @Serializable
    public data class PersonalDetails(
        val postalAddress: String,
        val emailAddress: String? = null,
        val contactNumbers: List<String>? = null,
        val contactPreference: String? = null,
        val url: String? = null,
    )

    /**
     * Neither flag has a default, so input missing either key fails to decode.
     */
    @Serializable
    public data class InsuranceAndCriminalHistory(
        val hasInsuranceCancelled: Boolean,
        val hasCriminalOffence: Boolean,
    )
}
