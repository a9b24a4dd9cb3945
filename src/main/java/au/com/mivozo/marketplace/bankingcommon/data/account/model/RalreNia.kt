/*
 * Holds a RalreNia's amount, interest rate and chosen end-period option, all non-null, alongside
 * the options it supports and its period.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

import java.math.BigDecimal

data class RalreNia(
    val id: String,
    val amount: BigDecimal,
    val interestRate: BigDecimal,
    val endPeriodOption: String,
    val supportedEndPeriodOptions: List<String>,
    val period: Period
) {
    /**
     * Duration, end date and date range are all kept as strings, not parsed.
     */
    data class Period(
        val duration: String,
        val endDate: String,
        val dateRange: String
    )
}
