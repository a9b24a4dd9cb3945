package app.spending

import androidx.annotation.DrawableRes
import app.res.AppColors
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import ds.Pair2

/**
 * details.first becomes the only subtitle line and details.second the end text; isEnabled is not
 * passed to ItemDetails.
 */
data class ConnectedAccountItem(
    @DrawableRes val iconResId: Int,
    val name: String,
    val details: Pair2<String, String>,
    var isEnabled: Boolean,
    val originalAccountNumber: String
) : ItemDetails(
    iconResId = iconResId,
    name = name,
    isClickable = true,
    subtitleItem = ItemDetails.SubtitleItem(false, listOf(details.first), false),
    end = details.second,
    color = AppColors.connectedAccountTint
)
