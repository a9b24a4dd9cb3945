/*
 * Lists the status of each repayment along with the optional next repayment date and amount.
 */
package au.com.mivozo.marketplace.banking.jalrobex.data.model

import java.math.BigDecimal

data class RepaymentStatus(
    val statuses: List<Status>,
    val nextRepaymentDate: String?,
    val nextRepaymentAmount: BigDecimal?
)
