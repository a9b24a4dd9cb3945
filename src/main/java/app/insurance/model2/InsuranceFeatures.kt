/*
 * A value object for insurance feature flags and messages. Equality, hashing and the string form
 * all cover the same four constructor properties, including the private list of unavailable
 * products, so two instances with the same values compare equal and hash alike.
 */
package app.insurance.model2

class InsuranceFeatures(
    val shouldShowEmailNoticeDistributionPrompt: Boolean,
    val partialErrorMessage: String?,
    private val unavailableProducts: List<String>?,
    val incompletePolicyInformation: Boolean,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsuranceFeatures) return false

        if (shouldShowEmailNoticeDistributionPrompt != other.shouldShowEmailNoticeDistributionPrompt) return false
        if (partialErrorMessage != other.partialErrorMessage) return false
        // Lists compare element by element in order, and a null list equals only another null
        // list.
        if (unavailableProducts != other.unavailableProducts) return false
        if (incompletePolicyInformation != other.incompletePolicyInformation) return false

        return true
    }

    override fun hashCode(): Int {
        // Booleans add 1 or 0 and nulls add 0, with a multiply by 31 at each step; for example
        // true, null, null, false gives 1, then 31, 961 and 29791.
        var result = if (shouldShowEmailNoticeDistributionPrompt) 1 else 0
        result = 31 * result + (partialErrorMessage?.hashCode() ?: 0)
        result = 31 * result + (unavailableProducts?.hashCode() ?: 0)
        result = 31 * result + (if (incompletePolicyInformation) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "InsuranceFeaturesItem(shouldShowEmailNoticeDistributionPrompt=$shouldShowEmailNoticeDistributionPrompt, partialErrorMessage=$partialErrorMessage, unavailableProducts=$unavailableProducts, incompletePolicyInformation=$incompletePolicyInformation)"
    }
}
