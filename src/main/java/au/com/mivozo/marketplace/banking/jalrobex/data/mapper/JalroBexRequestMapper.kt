/*
 * Builds the request body for a repayment, typed with the fixed BUY_NOW_PAY_LATER_PAYMENT value
 * and carrying the repayment's account number and amount.
 */
package au.com.mivozo.marketplace.banking.jalrobex.data.mapper

import app.purchases.Repayment
import au.com.mivozo.marketplace.banking.jalrobex.data.model.RepaymentRequest
import au.com.mivozo.marketplace.common.data.base.model.RequestBody

/**
 * RepaymentRequest takes its arguments by position, so the account number must stay first and the
 * amount second.
 */
fun mapRepaymentRequest(repayment: Repayment) = RequestBody(
    type = BUY_NOW_PAY_LATER_PAYMENT,
    attributes = RepaymentRequest(
        repayment.accountNumber,
        repayment.amount
    )
)

private const val BUY_NOW_PAY_LATER_PAYMENT = "jalroBexPayment"
