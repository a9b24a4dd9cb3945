/*
 * Models one onboarding entry; only type and title must be given.
 */
package au.com.mivozo.marketplace.banking.loancashback.data.model

data class OnboardingItem(
    val type: String,
    val title: String,
    val description: String? = null,
    val iconUrl: String? = null,
    val steps: List<StepItem>? = null
) {
    /**
     * Steps, unlike their parent, require all three fields.
     */
    data class StepItem(
        val title: String,
        val description: String,
        val iconUrl: String
    )
}
