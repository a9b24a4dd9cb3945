/*
 * Monthly spend summary: credit total, transaction count, spend per transaction and a ratio.
 */
package app.budget

import java.math.BigDecimal
import java.time.LocalDate

class MonthlySpend(
    val monthYear: LocalDate,
    val totalCredit: TotalCredit2,
    val transactionCount: Int,
    val spendPerTransaction: BigDecimal,
    val ratio: Double,
)
