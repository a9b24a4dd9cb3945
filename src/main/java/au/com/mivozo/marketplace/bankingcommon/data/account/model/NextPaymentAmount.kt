/*
 * Summarises a repayment with every field required: minimum repayment, closing balance, due date,
 * and overdue flag, days and amount.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

import java.math.BigDecimal

data class NextPaymentAmount(
    val minRepayment: BigDecimal,
    val closingBalance: BigDecimal,
    val paymentDueDate: String,
    val overdue: Boolean,
    val daysOverdue: Int,
    val amountOverdue: BigDecimal
)
