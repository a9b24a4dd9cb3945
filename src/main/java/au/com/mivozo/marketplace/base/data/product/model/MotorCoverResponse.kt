/*
 * Describes a motor cover decoded with kotlinx.serialization, adding annual premium, vehicle
 * details and sum-insured type to the shared CoverResponse fields.
 */
package au.com.mivozo.marketplace.base.data.product.model

import kotlinx.serialization.Serializable

/**
 * Fields without defaults must be present in the input or decoding fails; fields with defaults
 * become null when their key is absent.
 */
@Serializable
class MotorCoverResponse(
    val annualPremium: Double,
    override val details: String,
    override val effectiveDate: String,
    override val excesses: List<CoverResponse.Excess>? = null,
    val motorDetails: MotorDetails? = null,
    override val optionalCovers: List<CoverResponse.OptionalCover>? = null,
    override val status: String,
    override val sumInsured: Double? = null,
    val sumInsuredType: String? = null,
    override val termEndDate: String,
    override val termStartDate: String,
) : CoverResponse() {

    @Serializable
    data class MotorDetails(
        val finance: String? = null,
        val use: String? = null,
        val vin: String? = null,
    )

    /**
     * Both fields default to null, so an empty object still decodes.
     */
    @Serializable
    data class RewardBenefit(
        val amount: Double? = null,
        val type: String? = null
    )
}
