/*
 * Splits interest into current and previous financial periods, each possibly null.
 */
package earnings

data class Interest(
    val currentFinancialPeriod: InterestFinancialPeriod?,
    val previousFinancialPeriod: InterestFinancialPeriod?
)
