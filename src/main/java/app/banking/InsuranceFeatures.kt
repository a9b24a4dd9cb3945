/*
 * Carries insurance feature flags along with nullable partial-error and unavailable-product
 * details.
 */
package app.banking

data class InsuranceFeatures(
    val shouldShowEmailNoticeDistributionPrompt: Boolean,
    val partialErrorMessage: String?,
    val unavailableProducts: List<String>?,
    val incompletePolicyInformation: Boolean
)
