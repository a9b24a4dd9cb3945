/*
 * Describes one onboarding page: a drawable resource plus title and content-description text.
 */
package app.onboarding.state

import androidx.annotation.DrawableRes

data class OnboardingItem(
    @DrawableRes val imageRes: Int,
    val titleRes: String,
    val contentDescriptionRes: String,
)
