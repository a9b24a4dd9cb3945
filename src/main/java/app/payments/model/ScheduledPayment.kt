/*
 * Extends TransferRecord with scheduling details: an active flag, id, title, recurrence timing,
 * and start and optional end date strings.
 */
package app.payments.model

import account.model.PayeeType
import payments.PaymentTiming
import java.math.BigDecimal

/**
 * Passes memo, not memo2, to TransferRecord, with null as the fifth argument and false as the
 * last.
 */
class ScheduledPayment(
    from: Account,
    to: Describable,
    amount: BigDecimal,
    description: String?,
    type: PayeeType,
    val active: Boolean,
    val id: String,
    val title: String,
    val recurrenceType: PaymentTiming,
    val note: String?,
    val recurring: Boolean,
    val startDate: String,
    val endDate: String?,
    val memo2: String?,
    memo: String?
) : TransferRecord(from, to, amount, description, null, type, memo, false)
