package app.accounttype

import account.model.CarbonFootprintInformation
import app.account.summary.CarbonFootPrintInfo

internal object CarbonFootprintMapper {
    /**
     * Copies amount, unit and label positionally, so the constructor order must match.
     */
    private fun toCarbonFootprintInfo(info: CarbonFootprintInformation.Info): CarbonFootPrintInfo.Info {
        return CarbonFootPrintInfo.Info(
            info.amount,
            info.unit,
            info.label
        )
    }

    /**
     * When showCarbonFootprint is false this returns null even though footprint data exists.
     */
    fun toCarbonFootprint(carbonFootprintInformation: CarbonFootprintInformation, showCarbonFootprint: Boolean): CarbonFootPrintInfo? {
        return if (showCarbonFootprint) {
            CarbonFootPrintInfo(
                carbonFootprintInformation.total,
                carbonFootprintInformation.period,
                toCarbonFootprintInfo(carbonFootprintInformation.info)
            )
        } else {
            null
        }
    }
}
