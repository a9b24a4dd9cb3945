/*
 * Turns a detailed home cover into display text: a fixed replacement phrase when selected,
 * otherwise its excess in dollars, or null when no excess is set.
 */
package app.insurance

import app.banking.CoverDetails
import app.util.MoneyFormat

class HomeCoverDescriptionFormatter {
    fun formatHomeCover(homeCover: CoverDetails.DetailedCover): String? {
        return when {
            homeCover.selected -> HOME_COVER_DESCRIPTION_REPLACEMENT
            else -> homeCover.excessAmount?.let { MoneyFormat.formatDollars(it) }
        }
    }

    private companion object {
        const val HOME_COVER_DESCRIPTION_REPLACEMENT = "Complete replacement cover"
    }
}
