/*
 * Records one transfer between two Account2 values; reference may be null, and two receipts are
 * equal only if they are the same object.
 */
package app.account.biller

import java.math.BigDecimal
import java.time.LocalDateTime

class SelfTransferReceipt(
    val receiptNumber: String,
    val receiptDate: LocalDateTime,
    val fromAccount: Account2,
    val toAccount: Account2,
    val amount: BigDecimal,
    val reference: String?
)
