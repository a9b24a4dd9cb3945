/*
 * Holds a dated risk line, where RiskDate pairs the date text with an optional colour and an
 * optional prefix string resource.
 */
package app.insurance.model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class RiskItem(
    val description: String,
    val riskDate: RiskDate,
    val enabled: Boolean,
    var note: String? = null
) {

    /**
     * As a data class, RiskDate compares equal by colour, prefix and date.
     */
    @StabilityInferred(parameters = 0)
    data class RiskDate(
        @ColorRes val colorRes: Int?,
        @StringRes val datePrefix: Int?,
        val date: String
    ) {
    }
}
