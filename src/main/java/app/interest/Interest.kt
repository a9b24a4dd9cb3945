/*
 * Groups per-account interest with overall interest and withholding tax totals, all of them
 * nullable.
 */
package app.interest

import java.math.BigDecimal

data class Interest(
    val accounts: List<Account>?,
    val totalInterest: BigDecimal?,
    val totalResidentWithholdingTax: BigDecimal?,
    val totalNonResidentWithholdingTax: BigDecimal?
)
