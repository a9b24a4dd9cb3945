/*
 * Groups the covers on one asset under its risk description, with a note and a selection flag that
 * start null and false.
 */
package app.insurance.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class RiskSummary (
    val riskDescription: String,
    val covers: List<CoverItem>,
    val assetId: String,
    var assetNote: String? = null,
    var selected: Boolean = false
) {

    /**
     * Each cover keeps its type, optional text, icon and title, quantity and sort order, none of
     * which can change.
     */
    @StabilityInferred(parameters = 0)
    class CoverItem (
        val coverType: String,
        val description: String?,
        @DrawableRes val iconRes: Int?,
        @StringRes val titleRes: Int?,
        val quantity: Int,
        val sortOrder: Int
    ) {
    }
}
