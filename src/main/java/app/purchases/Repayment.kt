/*
 * Pairs a source account with a repayment amount; both are nullable.
 */
package app.purchases

import java.math.BigDecimal

data class Repayment(
    val accountNumber: FromAccount?,
    val amount: BigDecimal?
)
