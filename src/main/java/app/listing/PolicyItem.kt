package app.listing

import androidx.annotation.DrawableRes
import app.res.AppColors
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails.AdditionalInformation
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails.SubtitleItem

/**
 * Open for subclassing. The subtitle is taken from description at construction; reassigning
 * description later leaves the value already passed to ItemDetails unchanged. Items start
 * collapsed.
 */
internal open class PolicyItem(
    val policyNumber: String,
    private val brandName: String,
    val rating: Int,
    @DrawableRes private val iconRes: Int,
    private var description: String,
    private val subtitles: SubtitleItem,
    additionalInfo: List<AdditionalInformation>,
    var expanded: Boolean = false
) : ItemDetails(
    icon = iconRes,
    title = AppColors.titleColor,
    subtitle = description,
    subtitleAlignmentCenter = false,
    subtitleItem = subtitles,
    contentDescription = AppColors.contentDescriptionColor,
    additionalInfo = additionalInfo,
)
