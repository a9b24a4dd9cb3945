/*
 * Immutable data holders for product lists in four categories, with nested types for insurance
 * risks, covers and claims, life insured persons, and metadata flags for insurance and banking
 * features. Dates and statuses are kept as raw strings with no parsing, and most fields are
 * nullable, so callers must handle missing values.
 */
package au.com.mivozo.marketplace.base.data.product.model

/**
 * Each category list is nullable, so a null list and an empty list are different values and
 * callers must check for both.
 */
data class ProductList(
    val insuranceProducts: List<InsuranceProduct>?,
    val dallaLin: List<BankingProduct>?,
    val wealthProducts: List<WealthProduct>?,
    val lifeProducts: List<LifeProduct>?
) {
    /**
     * Only risks is non-nullable here, so every instance holds a list, which may be empty.
     */
    data class InsuranceProduct(
        val brand: String?,
        val policyNumber: String?,
        val description: String?,
        val termEndDate: String?,
        val termStartDate: String?,
        val effectiveDate: String?,
        val status: String?,
        val eligibleToLodgeClaimOnline: Boolean?,
        val availableClaims: AvailableClaims?,
        val risks: List<Risk>
    )

    data class LifeProduct(
        val brand: String?,
        val policyNumber: String?,
        val description: String?,
        val insuredPersons: List<InsuredPerson>
    )

    data class Meta(
        val message: String?,
        val unavailableProducts: List<String>?,
        val insuranceFeatures: InsuranceFeatures?
    ) {
        data class InsuranceFeatures(
            val emailPelsaNorAvailable: Boolean,
            val incompletePolicyInformation: Boolean
        )
    }

    data class InsuredPerson(
        val name: String?
    )

    /**
     * The count field sits apart from claimIds, and nothing here keeps the two equal.
     */
    data class AvailableClaims(
        val active: Active,
        val submitted: Submitted
    )

    data class Risk(
        val description: String?,
        val covers: List<PolicyCover>
    )

    data class PolicyCover(
        val type: String?,
        val status: String?,
        val termStartDate: String?,
        val termEndDate: String?,
        val effectiveDate: String?,
    )

    data class Active(
        val count: Int,
        val claimIds: List<String>
    )

    data class Submitted(
        val count: Int,
        val claimIds: List<String>
    )

    data class BankingProductMeta(
        val bankingFeatures: BankingFeatures,
        val message: String?
    ) {
        /**
         * supportsManageCards becomes true when it is left out of a constructor call, but it can
         * still be passed null explicitly.
         */
        data class BankingFeatures(
            val availableTransferOptions: AvailableTransferOptions,
            val documentDeliveryPreferencesAvailable: Boolean,
            val supportsManageCards: Boolean? = true
        )
    }

    /**
     * All three flags are required non-null booleans, so each transfer option is always either
     * true or false.
     */
    data class AvailableTransferOptions(
        val toSelf: Boolean,
        val toOther: Boolean,
        val bPay: Boolean
    )
}
