/*
 * Models an insurance policy as an open Product subclass that adds insured persons; the policy
 * number and issuer are kept here and also passed to Product, and PremiumPolicy builds on it.
 */
package app.banking

import brand.Brand
import java.math.BigDecimal
import java.util.Calendar
import product.ProductType

open class InsurancePolicy(
    brand: Brand,
    val policyNumber: String,
    val issuer: ProductType?,
    description: String,
    val insuredPersons: List<InsuredPerson>
) : Product(policyNumber, brand, description, issuer) {

    /**
     * Only name is required; every other field defaults to null, and covers defaults to an empty
     * list.
     */
    data class InsuredPerson(
        val name: String,
        val dateOfBirth: Calendar? = null,
        val gender: String? = null,
        val monthlyBenefitAmount: BigDecimal? = null,
        val occupation: String? = null,
        val smoker: String? = null,
        val sumInsuredAmount: BigDecimal? = null,
        val covers: List<Cover> = emptyList()
    ) {
        /**
         * Every field is nullable except variableSumInsuredIndicator, which must always be given.
         */
        data class Cover(
            val accidentalBenefitPeriod: String?,
            val benefitName: String?,
            val frequencyPaymentAmount: BigDecimal?,
            val monthlyBenefitAmount: BigDecimal?,
            val sicknessBenefitPeriod: String?,
            val sumInsuredAmount: BigDecimal?,
            val waitingPeriod: String?,
            val variableSumInsuredIndicator: Boolean
        )
    }
}
