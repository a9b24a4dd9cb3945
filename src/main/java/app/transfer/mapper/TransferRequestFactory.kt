package app.transfer.mapper

import account.model.PayeeType
import app.payments.model.Account
import app.payments.model.Describable
import app.payments.model.ScheduledPayment
import app.payments.model.TransferRecord
import payments.PaymentTiming
import app.util.toBigDecimalOrZero
import java.math.BigDecimal

fun createTransferRequest(
    fromAccount: Account,
    toAccount: Describable,
    amountString: String,
    description: String?,
    transferType: PayeeType,
    reference: String?,
    recurrenceType: PaymentTiming,
    startDate: String?,
    endDate: String?,
    note: String?,
    memo: String?,
    memo2: String?,
    id: String = ""
): ScheduledPayment {
    val amount = amountString.toBigDecimalOrZero()
    // startDate must be non-null even for one-off payments, or the !! throws. id is empty for a new
    // payment and the stored payment's id when an edit is sent. recurring is derived
    // from recurrenceType, so the two cannot disagree. memo becomes the title (empty when null),
    // reference is kept in memo2 and memo2 becomes memo.
    return ScheduledPayment(
        from = fromAccount,
        to = toAccount,
        amount = amount,
        description = descriptionFor(transferType, description),
        title = memo.orEmpty(),
        id = id,
        type = transferType,
        active = true,
        recurrenceType = recurrenceType,
        memo2 = reference,
        recurring = recurrenceType == PaymentTiming.RECURRING,
        note = note,
        memo = memo2,
        startDate = startDate!!,
        endDate = endDate
    )
}

fun createPaymentRequest(
    fromAccount: Account,
    toAccount: Describable,
    amount: BigDecimal,
    description: String,
    endToEndPaymentIdentifier: String,
    transferType: PayeeType,
    memo: String?,
    markInvestPayment: Boolean = false
): TransferRecord {
    return TransferRecord(
        fromAccount = fromAccount,
        toAccount = toAccount,
        amount = amount,
        description = descriptionFor(transferType, description),
        reference = endToEndIdentifierFor(transferType, endToEndPaymentIdentifier),
        type = transferType,
        memo = memo,
        flagged = markInvestPayment
    )
}

/**
 * BPAY transfers never carry a description; every other type passes it through unchanged.
 */
private fun descriptionFor(transferType: PayeeType, description: String?): String? {
    return if (transferType == PayeeType.BPAY) null else description
}

/**
 * Only OTHERS payments send an end-to-end identifier, trimmed of surrounding whitespace. Every
 * other type sends an empty string.
 */
private fun endToEndIdentifierFor(transferType: PayeeType, endToEndPaymentIdentifier: String) =
    if (transferType == PayeeType.OTHERS) endToEndPaymentIdentifier.trim() else ""
