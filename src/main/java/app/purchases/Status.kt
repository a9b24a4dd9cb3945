/*
 * Links a repayment number to its payment status; neither may be null.
 */
package app.purchases

import loan.model.PaymentStatus

data class Status(
    val repaymentNumber: Int,
    val status: PaymentStatus,
)
