/*
 * Describes the life policy summary as a kotlinx.serialization model, with beneficiaries, billing,
 * discounts and insured persons, each holding its covers, as nested types. Properties with a null
 * default may be absent from the input, while policyNumber, brand, description and insuredPersons
 * have no default, so input missing any of them fails to decode.
 */
package au.com.mivozo.marketplace.base.data.product.model

import kotlinx.serialization.Serializable

/**
 * LifePolicyResponse contains policy summary
 */
@Serializable
data class LifePolicyResponse(
    val policyNumber: String,
    val brand: String,
    val description: String,
    val beneficiaries: List<Beneficiary>? = null,
    val billingInfo: BillingInfo? = null,
    val discounts: List<Discount>? = null,
    val insuredPersons: List<InsuredPerson>
) {

    @Serializable
    data class Beneficiary(
        val name: String? = null
    )

    /**
     * Every field defaults to null, so an empty object decodes here.
     */
    @Serializable
    data class BillingInfo(
        val accountNumber: String? = null,
        val creditCardNumber: String? = null,
        val frequency: String? = null,
        val frequencyPremium: Double? = null,
        val nextPremiumDate: String? = null
    )

    @Serializable
    data class Discount(
        val description: String? = null,
    )

    /**
     * Only covers and name are required, so a person missing either makes the whole response fail
     * to decode.
     */
    @Serializable
    data class InsuredPerson(
        val covers: List<Cover>,
        val dateOfBirth: String? = null,
        val gender: String? = null,
        val monthlyBenefitAmount: Double? = null,
        val name: String,
        val occupation: String? = null,
        val smoker: String? = null,
        val sumInsuredAmount: Double? = null
    ) {

        /**
         * All fields are optional, so an empty cover object decodes with every value null.
         */
        @Serializable
        data class Cover(
            val accidentalBenefitPeriod: String? = null,
            val benefitName: String? = null,
            val frequencyPaymentAmount: Double? = null,
            val monthlyBenefitAmount: Double? = null,
            val sicknessBenefitPeriod: String? = null,
            val sumInsuredAmount: Double? = null,
            val waitingPeriod: String? = null,
            val variableSumInsuredIndicator: Boolean? = null
        )
    }

}
