package app.model2

import java.io.Serializable
import java.math.BigDecimal
import renewal.RenewalAction

data class RalreNia(
    val id: String,
    val amount: BigDecimal,
    val interestRate: BigDecimal,
    val endPeriodOption: RenewalAction,
    val supportedEndPeriodOptions: List<RenewalAction>,
    val period: Period,
) : Serializable {
    /**
     * Serializable because RalreNia holds it as a field, and Java serialization needs every
     * non-null field serializable.
     */
    data class Period(val duration: String, val endDate: String, val dateRange: String) :
        Serializable
}
