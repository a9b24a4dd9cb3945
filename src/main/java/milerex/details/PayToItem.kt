/*
 * Turns a PayTo entry into the shared ItemDetails row widget. The name becomes the title, the
 * category or overview becomes the only subtitle, and the status entries become additional
 * information. The row always starts collapsed, with no icon resource and no divider. Status and
 * iconUrl are kept on this class and are not passed to the widget.
 */
package milerex.details

import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails.AdditionalInformation
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails.SubtitleItem
import app.resources2.ItemStyles
import status2.PolicyStatus

/**
 * A null categoryOrOverview becomes an empty string, so the subtitle list always holds exactly one
 * entry.
 */
data class PayToItem(
    val id: String,
    val iconUrl: String?,
    private val name: String?,
    private val categoryOrOverview: String?,
    private val status: PolicyStatus,
    private val statusItem: List<AdditionalInformation>,
    private val itemContentDescription: String,
) : ItemDetails(
    iconRes = null,
    title = name,
    isExpanded = false,
    subtitle = SubtitleItem(
        isStacked = false,
        subtitles = listOf(categoryOrOverview.orEmpty()),
        isMultipleLineSubtitles = false,
    ),
    textStyleRes = ItemStyles.textStyle,
    additionalInformation = statusItem,
    showDivider = false,
)
