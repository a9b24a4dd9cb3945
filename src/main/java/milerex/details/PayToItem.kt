package milerex.details

import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails.AdditionalInformation
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails.SubtitleItem
import app.resources2.Dimens
import app.resources2.ItemStyles
import status2.PolicyStatus

/**
 * Only id and iconUrl are public; the other fields reach the UI through ItemDetails. The subtitle
 * always holds exactly one entry, so a null categoryOrOverview still gives one subtitle item, not
 * an empty list.
 */
internal data class PayToItem(
    val id: String,
    val iconUrl: String?,
    private val name: String?,
    private val categoryOrOverview: String?,
    private val status: PolicyStatus,
    private val statusItem: List<AdditionalInformation>,
    private val itemContentDescription: String,
) : ItemDetails(
    height = Dimens.itemHeight,
    textStyles = ItemStyles.textStyle,
    title = name,
    showDivider = false,
    subtitleItem = SubtitleItem(
        false,
        items = listOf(categoryOrOverview),
        showProgress = true,
        progressStyles = ItemStyles.progressStyle
    ),
    itemContentDescription = itemContentDescription,
    bannerStyles = ItemStyles.bannerStyle,
    additionalItems = statusItem
)
