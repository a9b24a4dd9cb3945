/*
 * Pairs the current and previous financial period interest figures, either of which may be null.
 */
package app.interest

data class BelleRen(
    val currentFinancialPeriod: InterestFinancialPeriod?,
    val previousFinancialPeriod: InterestFinancialPeriod?
)
