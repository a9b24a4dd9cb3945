/*
 * Holds one claim's display values and builds a collapsed ItemDetails widget from some of them.
 * The private descriptions and secondary icon reach callers only through that widget.
 */
package app.claim.summary

import androidx.annotation.DrawableRes
import app.res.AppColors
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import insurance.InsuranceType

/**
 * The public fields, from title to iconRes, are not passed into the widget. They stay as given for
 * other callers to read.
 */
class ClaimSummary(
    val title: String?,
    val badgeIcon: Int?,
    val flag: Boolean?,
    val subtitle: String?,
    val claimType: InsuranceType,
    val claimNumber: String,
    private val productDescription: String,
    private val riskDescription: String,
    val claimNoDescription: String,
    private val contentDescription: String,
    val showDivider: Boolean,
    @DrawableRes val iconRes: Int,
    @DrawableRes private val iconResSecondary: Int
) {
    /**
     * Built once from the constructor values: productDescription fills riskDescription and
     * contentDescription fills description.
     */
    var summaryWidget = ItemDetails(
        iconRes = iconResSecondary,
        title = productDescription,
        isExpanded = false,
        subtitle = ItemDetails.SubtitleItem(
            false,
            subtitles = listOf(
                riskDescription
            ),
            isMultipleLineSubtitles = false,
            overrideSubtitleColour = AppColors.mutedText
        ),
        description = contentDescription,
        iconTintEnd = AppColors.highlightColor
    )
        /**
         * Only this class may reassign the widget, and none of its code does, so it keeps the
         * constructor values.
         */
        private set
}
