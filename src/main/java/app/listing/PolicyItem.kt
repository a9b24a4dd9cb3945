package app.listing

import androidx.annotation.DrawableRes
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails.AdditionalInformation
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails.SubtitleItem

/**
 * Open for subclassing. Items start collapsed.
 */
open class PolicyItem(
    val policyNumber: String,
    private val brandName: String,
    val rating: Int,
    @DrawableRes iconRes: Int,
    description: String,
    private val subtitles: SubtitleItem,
    additionalInfo: List<AdditionalInformation>,
    expanded: Boolean = false
) : ItemDetails(
    iconRes = iconRes,
    title = brandName,
    isExpanded = expanded,
    subtitle = subtitles,
    description = description,
    additionalInformation = additionalInfo,
)
