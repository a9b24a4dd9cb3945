package app.schedule.mapper

import account.model.AccountNumber2
import app.datetime.AppFormatter
import app.payments.model.Account2
import app.payments.model.Biller2
import app.payments.model.Describable
import app.payments.model.PayeeAccountDetails
import app.payments.model.ScheduledPayment
import formatting.DatePattern
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.format.DateTimeParseException
import payments.PaymentTarget
import payments2.ScheduledPayments

/**
 * Converts back to the payments2 domain type. A null description becomes "".
 */
fun toScheduledPayment(scheduledTransfer: ScheduledPayment) = with(scheduledTransfer) {
    ScheduledPayments.ScheduledPayment(
        id = id,
        title = title,
        description = description.orEmpty(),
        amount = amount,
        isActive = isActive,
        from = sourceAccount.toAccount(),
        to = destination.toDestination(),
        recurrence = toRecurrence()
    )
}

/**
 * Exactly one of account or biller is set, according to the target. Any other Describable throws
 * IllegalArgumentException.
 */
private fun Describable.toDestination(): ScheduledPayments.ScheduledPayment.Destination = when (this) {
    is Account2 -> ScheduledPayments.ScheduledPayment.Destination(
        type = PaymentTarget.SELF,
        account = this.toAccount(),
        biller = null
    )
    is PayeeAccountDetails -> ScheduledPayments.ScheduledPayment.Destination(
        type = PaymentTarget.OTHERS,
        account = this.toPayeeAccount(),
        biller = null
    )
    is Biller2 -> ScheduledPayments.ScheduledPayment.Destination(
        type = PaymentTarget.BPAY,
        account = null,
        biller = this.toBiller()
    )
    else -> throw IllegalArgumentException()
}

private fun Biller2.toBiller() = app.account.biller.Biller2(
    billerCode = billerCode,
    label = label,
    name = name,
    nickname = nickname
)

/**
 * bsbAlias is passed as is, while Account2.toAccount replaces a null with "".
 */
private fun PayeeAccountDetails.toPayeeAccount() = buildAccount(
    bsb = bsbAlias,
    accountNumber = AccountNumber2(number = number.value, formattedNumber = number.display),
    name = name
)

/**
 * startDate becomes a display string, while endDate and lastPaymentDate are parsed into
 * LocalDateTime with the same pattern. A null note becomes "".
 */
private fun ScheduledPayment.toRecurrence() = ScheduledPayments.ScheduledPayment.Recurrence(
    isRecurring = isRecurring,
    note = note.orEmpty(),
    startDate = AppFormatter.formatDate(startDate, DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH),
    endDate = endDate.parseDateTime(),
    lastPayment = lastPaymentDate.parseDateTime()
)

private fun Account2.toAccount(): app.account.biller.Account2 = buildAccount(
    bsb = bsbAlias.orEmpty(),
    accountNumber = AccountNumber2(number = number.value, formattedNumber = number.display),
    name = name.orEmpty()
)

/**
 * No caller here passes availableBalance, so it is always null.
 */
private fun buildAccount(
    bsb: String,
    accountNumber: AccountNumber2,
    name: String,
    availableBalance: BigDecimal? = null
) = app.account.biller.Account2(
    bsb = bsb,
    accountNumber = accountNumber,
    name = name,
    availableBalance = availableBalance
)

/**
 * Null input, and text that fails to parse, both give null.
 */
private fun String?.parseDateTime(): LocalDateTime? = try {
    this?.let { AppFormatter.parseLocalDateTimeOrNull(it, DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH) }
} catch (e: DateTimeParseException) {
    null
}
