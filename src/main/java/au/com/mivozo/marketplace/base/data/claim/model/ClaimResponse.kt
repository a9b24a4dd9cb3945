/*
 * Holds a claim decoded with kotlinx.serialization, with nested types for the excess and for
 * links. Fields with a null default may be absent from the input, while the others must be present
 * or decoding fails.
 */
package au.com.mivozo.marketplace.base.data.claim.model

import kotlinx.serialization.Serializable

@Serializable
data class ClaimResponse(
    val claimNumber: String,
    val brand: String,
    val productType: String,
    val productDescription: String,
    val riskDescription: String? = null,
    val eventDateTime: String,
    val whatHappened: String? = null,
    val accidentType: String? = null,
    val subStatus: String,
    val stageNumber: Int? = null,
    val iprEnabled: Boolean,
    val excess: ExcessResponse? = null,
    val nextSteps: List<DeepLink>? = null
) {

    /**
     * Each amount is an object wrapping a number, so the input must nest it as {"amount": ...}.
     */
    @Serializable
    data class ExcessResponse(
        val totalApplicable: Amount,
        val amountPaid: Amount,
        val amountOutstanding: Amount,
        val paymentReferenceNumber: String? = null,
        val isLiabilityUndetermined: Boolean,
        val payNow: DeepLink? = null
    ) {
        @Serializable
        data class Amount(
            val amount: Double
        )
    }

    /**
     * Every field has a default, so even an empty object decodes.
     */
    @Serializable
    data class DeepLink(
        val url: String? = null,
        val id: String? = null,
        val name: String? = null,
        val order: Int? = null
    )
}
