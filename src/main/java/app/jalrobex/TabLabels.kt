package app.jalrobex

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The upcoming-payment title, its description and the info icon shown above the chosen tab's
 * purchases.
 */
data class TabLabels(
    @StringRes val upcomingTitleRes: Int,
    @StringRes val upcomingRepaymentDescriptionRes: Int,
    @DrawableRes val infoIconRes: Int
)
