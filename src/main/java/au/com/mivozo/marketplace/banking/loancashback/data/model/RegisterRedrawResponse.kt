/*
 * Wraps a redraw registration with required text and optional onboarding items and actions, null
 * when absent.
 */
package au.com.mivozo.marketplace.banking.loancashback.data.model

data class RegisterRedrawResponse(
    val redrawRegistration: RedrawRegistration
) {
    data class RedrawRegistration(
        val title: String,
        val description: String,
        val items: List<OnboardingItem>? = null,
        val actions: List<OnboardingAction>? = null
    )
}
