/*
 * Builds the CarbonFootPrintInfo for an account summary from the model's
 * CarbonFootprintInformation, or returns nothing when the caller's flag is off. toCarbonFootprint
 * copies title and learnMore and converts the nested action through toCarbonFootprintInfo.
 */
package app.accounttype

import account.model.CarbonFootprintInformation
import app.account.summary.CarbonFootPrintInfo

internal object CarbonFootprintMapper {
    /**
     * Copies title, subtitle and message positionally, so the constructor order must match.
     */
    private fun toCarbonFootprintInfo(info: CarbonFootprintInformation.Action): CarbonFootPrintInfo.LearnMore {
        return CarbonFootPrintInfo.LearnMore(
            info.title,
            info.subtitle,
            info.message
        )
    }

    fun toCarbonFootprint(carbonFootprintInformation: CarbonFootprintInformation, showCarbonFootprint: Boolean): CarbonFootPrintInfo? {
        return if (showCarbonFootprint) {
            CarbonFootPrintInfo(
                carbonFootprintInformation.title,
                carbonFootprintInformation.learnMore,
                toCarbonFootprintInfo(carbonFootprintInformation.action)
            )
        } else {
            // Returning null here lets AccountSummaryMapper leave the carbon footprint item unset
            // even when the data exists.
            null
        }
    }
}
