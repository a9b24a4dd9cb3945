/*
 * Describes how a policy status banner looks: its text, background, icon and whether a renew
 * action shows.
 */
package app.insurance.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import app.res.ResourceIds

/**
 * When no icon is given, ResourceIds.defaultBannerIcon is used.
 */
@StabilityInferred(parameters = 0)
data class PolicyBannerViewModel(
    @StringRes val statusTextRes: Int,
    val isRenewPolicyVisible: Boolean,
    @DrawableRes val backgroundColorRes: Int,
    @DrawableRes val iconRes: Int = ResourceIds.defaultBannerIcon
)
