/*
 * Describes the JSON body of an insurance and life product listing for kotlinx.serialization, with
 * nested types for risks, covers, claims, missed instalments and payment details. Properties with
 * defaults may be absent from the input, but those without defaults must be present or decoding
 * fails. Dates are kept as raw strings and are not parsed here.
 */
package au.com.mivozo.marketplace.base.data.product.model

import kotlinx.serialization.Serializable

/**
 * Both lists default to null, so an empty JSON object still decodes.
 */
@Serializable
data class InsuranceProductsResponse(
    val insuranceProducts: List<InsuranceProduct>? = null,
    val lifeProducts: List<LifeProduct>? = null,
) {
    /**
     * Only risks is required; every other property may be left out.
     */
    @Serializable
    data class InsuranceProduct(
        val brand: String? = null,
        val policyNumber: String? = null,
        val description: String? = null,
        val termEndDate: String? = null,
        val termStartDate: String? = null,
        val effectiveDate: String? = null,
        val status: String? = null,
        val eligibleToLodgeClaimOnline: Boolean? = null,
        val availableClaims: AvailableClaims? = null,
        val missedInstalment: MissedInstalment? = null,
        val sunpay: Sunpay? = null,
        val risks: List<Risk>,
    )

    /**
     * covers must be present, while eligibleForDriverRewards becomes false when the key is absent.
     */
    @Serializable
    data class Risk(
        val description: String? = null,
        val covers: List<PolicyCover>,
        val eligibleForDriverRewards: Boolean = false,
    )

    @Serializable
    data class PolicyCover(
        val type: String? = null,
        val status: String? = null,
        val termStartDate: String? = null,
        val termEndDate: String? = null,
        val effectiveDate: String? = null,
    )

    /**
     * Both active and submitted are required, so a partial claims object fails to decode.
     */
    @Serializable
    data class AvailableClaims(
        val active: Active,
        val submitted: Submitted,
    )

    /**
     * count and claimIds are read independently; nothing here keeps count equal to the list size.
     */
    @Serializable
    data class Active(
        val count: Int,
        val claimIds: List<String>,
    )

    @Serializable
    data class Submitted(
        val count: Int,
        val claimIds: List<String>,
    )

    /**
     * status and outcome are required, while amount and url may be absent.
     */
    @Serializable
    data class MissedInstalment(
        val status: String,
        val amount: Double? = null,
        val outcome: String,
        val url: String? = null,
    )

    /**
     * insuredPersons is required even though every other field is optional.
     */
    @Serializable
    data class LifeProduct(
        val brand: String? = null,
        val policyNumber: String? = null,
        val description: String? = null,
        val insuredPersons: List<InsuredPerson>,
    )

    @Serializable
    data class InsuredPerson(
        val name: String? = null,
    )

    @Serializable
    data class Sunpay(
        val companyCode: String? = null,
    )

    /**
     * Meta is declared alongside the response but is not one of its properties.
     */
    @Serializable
    data class Meta(
        val message: String? = null,
        val unavailableProducts: List<String>? = null,
        val insuranceFeatures: InsuranceFeatures? = null,
    ) {
        // Both flags must be present whenever insuranceFeatures appears in the input.
        @Serializable
        data class InsuranceFeatures(
            val emailPelsaNorAvailable: Boolean,
            val incompletePolicyInformation: Boolean,
        )
    }
}
