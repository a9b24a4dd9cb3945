/*
 * Turns a policy cover into display text: null without additionalInfo, "Market value" for
 * MARKET_VALUE, otherwise the premium in dollars, or null without a premium.
 */
package app.insurance

import app.banking.SumInsuredType
import app.banking.VehiclePolicy
import app.util.MoneyFormat

class CoverValueFormatter {

    fun formatCoverValue(cover: VehiclePolicy.PolicyCover): String? = cover.additionalInfo?.let {
        when (it) {
            SumInsuredType.MARKET_VALUE -> "Market value"
            else -> cover.premium?.let { MoneyFormat.formatDollars(it) }
        }
    }

    private companion object
}
