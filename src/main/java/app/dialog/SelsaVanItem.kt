/*
 * Immutable description of one item: icon URL with a placeholder drawable, texts, colours,
 * placement flag, optional actions and tracking data. Every non-null field has a default; iconUrl,
 * titleText, descriptionText and location must still be passed.
 */
package app.dialog

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.resources.R

data class SelsaVanItem(
    val iconUrl: String?,
    @DrawableRes val placeholderIcon: Int = R.drawable.ic_placeholder,
    val titleText: String?,
    val descriptionText: String?,
    val dismissAction: Action? = null,
    val location: String?,
    val isPlacementAbove: Boolean = false,
    @ColorRes val backgroundColour: Int = R.color.background,
    @ColorRes val descriptionTextColor: Int = R.color.description_text,
    val disclaimer: Disclaimer?= null,
    val resultContext: ResultContext? = null,
    val primaryAction: Action?= null,
    val moreActionsTrackingEvent: String? = null,
    val moreActions: List<Action>? = null
)
