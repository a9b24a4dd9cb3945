/*
 * Holds a required list of numbered repayment statuses plus an optional next date and amount.
 */
package app.purchases

import java.math.BigDecimal
import java.time.LocalDateTime

data class RepaymentStatus(
    val statuses: List<Status>,
    val nextRepaymentDate: LocalDateTime?,
    val nextRepaymentAmount: BigDecimal?
)
