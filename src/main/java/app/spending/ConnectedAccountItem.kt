/*
 * Maps an account onto ItemDetails, always expanded and tinted: name becomes title, details.first
 * the only subtitle entry, details.second the description.
 */
package app.spending

import androidx.annotation.DrawableRes
import app.res.AppColors
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails

data class ConnectedAccountItem(
    @DrawableRes val iconResId: Int,
    val name: String,
    val details: Pair<String, String>,
    var isEnabled: Boolean,
    val originalAccountNumber: String
) : ItemDetails(
    iconRes = iconResId,
    title = name,
    isExpanded = true,
    subtitle = ItemDetails.SubtitleItem(false, listOf(details.first), false),
    description = details.second,
    iconColorRes = AppColors.connectedAccountTint
)
