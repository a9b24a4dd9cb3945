/*
 * Extends InsurancePolicy with premium, beneficiaries and discounts, passing brand, number,
 * issuer, description and insured persons to the parent unchanged.
 */
package app.banking

import brand.Brand
import java.math.BigDecimal
import java.util.Calendar
import policy.PaymentMethod
import product.ProductType

class PremiumPolicy(
    brand: Brand,
    policyNumber: String,
    issuer: ProductType?,
    description: String,
    insuredPersons: List<InsurancePolicy.InsuredPerson>,
    val premium: Premium,
    val beneficiaries: List<String>,
    val discounts: List<String>
) : InsurancePolicy(brand, policyNumber, issuer, description, insuredPersons) {

    /**
     * Every premium field is nullable with a null default, so a Premium built with no arguments is
     * valid.
     */
    data class Premium(
        val frequency: String? = null,
        val amount: BigDecimal? = null,
        val nextPayment: Calendar? = null,
        val type: PaymentMethod? = null,
        val obfuscatedNumber: String? = null
    )
}
