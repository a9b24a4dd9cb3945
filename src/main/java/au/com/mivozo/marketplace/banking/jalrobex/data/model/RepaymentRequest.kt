/*
 * Pairs a source account with a repayment amount; both fields accept null.
 */
package au.com.mivozo.marketplace.banking.jalrobex.data.model

import app.purchases.FromAccount
import java.math.BigDecimal

data class RepaymentRequest(
    val fromAccount: FromAccount?,
    val amount: BigDecimal?
)
