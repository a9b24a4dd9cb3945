package app.support

import androidx.annotation.ColorRes
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails.SubtitleItem

/**
 * Widget model built on `ItemDetails`; the remaining `ItemDetails` parameters keep their defaults.
 */
class GamblingLockWidget(
    iconRes: Int?,
    @ColorRes colorRes: Int? = null,
    title: String?,
    enabled: Boolean,
    subtitle: SubtitleItem?,
    description: String? = null
) : ItemDetails(
    iconRes = iconRes,
    iconColorRes = colorRes,
    title = title,
    isExpanded = enabled,
    subtitle = subtitle,
    description = description
)
