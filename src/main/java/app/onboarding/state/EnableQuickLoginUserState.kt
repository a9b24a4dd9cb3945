/*
 * Holds drawable and string resource IDs for a quick-login prompt, each defaulting to zero.
 */
package app.onboarding.state

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class EnableQuickLoginUserState(
    @DrawableRes val image: Int = 0,
    @StringRes val description: Int = 0,
    @StringRes val primaryButton: Int = 0
)
