/*
 * Receipt for a Biller2 payment; a plain class, so equality is by identity.
 */
package app.account.biller

import java.math.BigDecimal
import java.time.LocalDateTime

class TransferReceipt(
    val receiptNumber: String,
    val receiptDate: LocalDateTime,
    val fromAccount: Account2,
    val toAccount: Biller2,
    val amount: BigDecimal
)
