/*
 * Extends TransferReceipt with recurrence timing, a second reference, a start date string and a
 * memo. The first nine constructor parameters are passed straight to TransferReceipt in the same
 * order.
 */
package app.payments.model

import account.model.PayeeType
import payments.PaymentTiming
import java.math.BigDecimal
import java.time.LocalDateTime

class PaymentReceipt(
    receiptNumber: String,
    amount: BigDecimal,
    fromAccount: Account,
    toAccount: Describable,
    receiptDate: LocalDateTime,
    description: String?,
    reference: String?,
    type: PayeeType,
    recurring: Boolean,
    val recurrenceType: PaymentTiming,
    val reference2: String?,
    val startDate: String,
    val memo: String?
) : TransferReceipt(
    receiptNumber,
    amount,
    fromAccount,
    toAccount,
    receiptDate,
    description,
    reference,
    type,
    recurring
)
