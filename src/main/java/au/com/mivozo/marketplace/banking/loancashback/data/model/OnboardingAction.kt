/*
 * Holds an onboarding action's title, kind and style, all unchecked strings.
 */
package au.com.mivozo.marketplace.banking.loancashback.data.model

data class OnboardingAction(
    val title: String,
    val actionType: String,
    val style: String
)
