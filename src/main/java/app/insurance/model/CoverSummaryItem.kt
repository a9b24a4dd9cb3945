/*
 * Describes one cover row and its list of cover entries, and maps it onto ItemDetails with a fixed
 * shield icon and cover colours.
 */
package app.insurance.model

import app.res.AppColors
import app.res.ResourceIds
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import androidx.annotation.StringRes

/**
 * A subtitle is built only when detail is non-null. The next text joins name and detail with a
 * space: "Home" and "Contents" give "Home Contents", or just "Home" when detail is null.
 */
class CoverSummaryItem(
    val name: String,
    private val detail: String?,
    val expandable: Boolean,
    val summary: String?,
    val highlighted: Boolean,
    val footer: String?,
    val selectable: Boolean,
    val covers: List<CoverEntry>
) : ItemDetails(
    ResourceIds.i_shield,
    AppColors.cover_icon,
    name,
    false,
    detail?.let { ItemDetails.SubtitleItem(false, listOf(it), false, AppColors.purple_primary) },
    name + (detail?.let { " $it" } ?: ""),
    AppColors.cover_title,
    AppColors.cover_background
) {

    class CoverEntry(
        val name: String?,
        @StringRes val labelRes: Int?,
        val value: String?,
        val description: String?,
        val note: String?
    )

}
