/*
 * Holds whether the onboarding screen shows; it is hidden by default.
 */
package app.tasks2

data class OnboardingViewState(
    val showOnboardingScreen: Boolean = false,
)
