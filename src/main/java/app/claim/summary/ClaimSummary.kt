package app.claim.summary

import androidx.annotation.DrawableRes
import app.res.AppColors
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import insurance.InsuranceType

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
     * contentDescription fills claimNoDescription.
     */
    var summaryWidget = ItemDetails(
        cover = iconResSecondary,
        riskDescription = productDescription,
        showPolicyNo = false,
        subtitles = ItemDetails.SubtitleItem(
            false,
            subtitleLines = listOf(
                riskDescription
            ),
            isAllCaps = false,
            titleTextColor = AppColors.mutedText
        ),
        claimNoDescription = contentDescription,
        tint = AppColors.highlightColor
    )
        /**
         * Only this class can replace the widget.
         */
        private set
}
