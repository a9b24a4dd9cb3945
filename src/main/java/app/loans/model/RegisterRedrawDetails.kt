/*
 * Groups a title with the onboarding rows and action items for redraw registration.
 */
package app.loans.model

import java.io.Serializable

data class RegisterRedrawDetails(val title: String,
                                 val onboardingItems: List<OnboardingItem2>,
                                 val onboardingActionItem: List<RegisterRedrawActionItem>): Serializable
