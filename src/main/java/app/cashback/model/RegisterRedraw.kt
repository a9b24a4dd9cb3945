/*
 * Immutable model of a redraw registration screen: a title and description, plus optional
 * onboarding items and actions, each row a nested data class.
 */
package app.cashback.model

import onboarding.OnboardingItemType

/**
 * Both lists are nullable, so callers must treat null apart from an empty list.
 */
data class RegisterRedraw(
    val title: String,
    val description: String,
    val onboardingItems: List<OnboardingItem>?,
    val onboardingActionItems: List<OnboardingAction>?,
) {

    data class OnboardingItem(
        val type: OnboardingItemType,
        val title: String,
        val description: String?,
        val iconUrl: String?
    )

    data class OnboardingAction(
        val title: String,
        val actionType: String,
        val style: String
    )

}
