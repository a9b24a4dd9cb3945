/*
 * Makes a policy an ItemDetails row itself. The cover icon, AppColors.secondaryText and the cover
 * description go in positionally, and the row shows collapsed with the given subtitles.
 */
package app.claim.summary

import app.res.AppColors
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails

class PolicySummary(
    val policyNumber: String,
    val policyBrandName: String,
    private val coverIcon: Int?,
    val coverDescription: String,
    private val subtitles: ItemDetails.SubtitleItem
) : ItemDetails(
    coverIcon,
    AppColors.secondaryText,
    coverDescription,
    isExpanded = false,
    subtitle = subtitles,
    iconTintEnd = AppColors.highlightColor
)
