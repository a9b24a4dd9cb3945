/*
 * Describes one period's interest, split into earned and paid figures plus a lastYearDate string.
 */
package app.interest

data class InterestFinancialPeriod(
    val lastYearDate: String?,
    val earned: Interest?,
    val paid: Interest?,
)
