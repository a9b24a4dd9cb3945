/*
 * Receipt for a transfer to a PayeeAccount; realTime is a var, so it can change after
 * construction, unlike the other fields.
 */
package app.account.biller

import java.math.BigDecimal
import java.time.LocalDateTime

class PayeeTransferReceipt(
    val receiptNumber: String,
    val receiptDate: LocalDateTime,
    val fromAccount: Account2,
    val toAccount: PayeeAccount,
    val amount: BigDecimal,
    val description: String?,
    val endToEndPaymentIdentifier: String?,
    var realTime: Boolean
)
