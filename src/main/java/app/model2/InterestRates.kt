package app.model2

import java.io.Serializable
import java.time.LocalDate

//
// Interest Rates details
//
data class InterestRates2(
    val effectiveDate: LocalDate?,
    val legend: String?,
    val rateExpiry: LocalDate?,
    val tiers: List<Tier2>?
) : Serializable
