/*
 * Holds string resource IDs for a terms screen; disclaimer stays null unless one is given.
 */
package app.onboarding.state

import androidx.annotation.StringRes

data class TermsAndConditionsUserState(
    @StringRes val title: Int = 0,
    @StringRes val disclaimer: Int? = null
)
