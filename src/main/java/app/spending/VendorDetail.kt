/*
 * One month of vendor spending: total, transaction count, per-transaction spend and per-day
 * frequency.
 */
package app.spending

import java.math.BigDecimal
import java.time.LocalDate

data class VendorDetail(
    val monthYear: LocalDate,
    val amount: BigDecimal,
    val transactionCount: Int,
    val spendPerTransaction: BigDecimal,
    val transactionFrequencyPerDay: Double
)
