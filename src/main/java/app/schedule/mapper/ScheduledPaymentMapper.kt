/*
 * Converts scheduled payments between the payments2 domain model and the app's list, receipt and
 * ScheduledTransfer models, in both directions. Domain payments become list rows with a trailing
 * disclaimer, receipts, or ScheduledTransfer objects whose dates are held as display text in one
 * short-month pattern. toScheduledPayment parses that text back into a domain Recurrence.
 * sanitizeScheduleTransfer copies a ScheduledTransfer with all payee-type flags enabled on the
 * source account and keeps only known frequencies. It also drops the next payment date, and the
 * end date with it, when that date lies past a look-ahead limit of 60 days for recurring payments
 * or 365 for one-off payments.
 */
package app.schedule.mapper

import account.model.PayeeType
import app.account.summary.AccountNumber2 as AccountNumber
import app.datetime.DateFormatHelper.formatDateTime
import app.datetime.parseLocalDateTimeOrNull
import app.datetime.parseStartOfDay
import app.datetime.parseLocalDate
import app.payments.items.DisclaimerItem
import app.payments.items.PaymentItem
import app.payments.items.ScheduledItem
import app.payments.model.Account
import app.payments.model.Biller
import app.payments.model.Describable
import app.payments.model.PayeeAccountDetails
import app.payments.model.PaymentReceipt
import app.payments.model.ScheduledPayment as ScheduledTransfer
import app.res.ResourceIds
import app.res.StringResources
import app.util.MoneyFormat
import app.account.biller.Account2 as DomainAccount
import formatting.DatePattern
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import payments.PaymentTarget
import payments.PaymentTiming
import payments2.ScheduledPayments
import payments2.ScheduledPayments.ScheduledPayment

/**
 * Look-ahead windows in days from today, used by isDateBeyondLimit: 365 for one-off payments and
 * 60 for recurring ones.
 */
private const val SCHEDULED_PAYMENT_NUMBER_OF_DAYS_TO_LOOK_AHEAD_FOR_ONE_TIME_PAYMENTS = 365L
private const val SCHEDULED_PAYMENT_NUMBER_OF_DAYS_TO_LOOK_AHEAD_FOR_RECURRING_PAYMENTS = 60L

/**
 * One-to-one mapping written as an exhaustive when expression, so a new PaymentTarget value stops
 * this compiling until a branch is added.
 */
fun toDestinationType(type: PaymentTarget) = when (type) {
    PaymentTarget.BPAY -> PayeeType.BPAY
    PaymentTarget.OTHERS -> PayeeType.OTHERS
    PaymentTarget.SELF -> PayeeType.SELF
}

/**
 * A recurring schedule maps to RECURRING and any other to LATER; the result becomes the
 * recurrenceType of toScheduledTransfer.
 */
private fun getScheduleType(recurrence: ScheduledPayment.Recurrence) =
        if (recurrence.isRecurring) PaymentTiming.RECURRING else PaymentTiming.LATER

/**
 * Same mapping as getScheduleType, used for the receipt built in toPaymentSummary.
 */
private fun getScheduleRepeatType(recurrence: ScheduledPayment.Recurrence) =
        if (recurrence.isRecurring) PaymentTiming.RECURRING else PaymentTiming.LATER

/**
 * Maps every domain payment to a row in input order, then appends one disclaimer row only when at
 * least one row was added, so an empty input gives an empty list; a null disclaimer becomes empty
 * text.
 */
fun toScheduledPaymentList(domainScheduledPayments: ScheduledPayments): List<ScheduledItem> = mutableListOf<ScheduledItem>().apply {
    domainScheduledPayments.scheduledPaymentList.forEach {
        add(toScheduledPaymentItem(it))
    }

    if (isNotEmpty()) {
        add(DisclaimerItem(domainScheduledPayments.disclaimer.orEmpty()))
    }
}

/**
 * Copies the domain source account; when the number has no display text the raw value is shown
 * instead, the account type is left null and scheduled payment features take their defaults.
 */
fun toPayerAccount(source: DomainAccount) = Account(
        bsb = source.bsb,
        number = AccountNumber(source.number.value, source.number.display ?: source.number.value),
        name = source.name,
        type = null,
        balance = source.availableBalance,
        supportsRedraw = source.supportsRedraw,
        minimumRedrawAmount = source.minimumRedrawAmount,
        maximumRedrawAmount = source.maximumRedrawAmount,
        scheduledPaymentFeatures = Account.ScheduledPaymentFeatures()
)

/**
 * Parses text in the same short-month display pattern that formatDisplayDate writes, so dates
 * round-trip through their display text.
 */
fun parseDisplayDate(dateString: String): LocalDate =
        dateString.parseLocalDate(DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH)

/**
 * Counts 365 days from the current date, not a calendar year.
 */
fun oneYearFromNow(): LocalDate =
        LocalDate.now().plus(SCHEDULED_PAYMENT_NUMBER_OF_DAYS_TO_LOOK_AHEAD_FOR_ONE_TIME_PAYMENTS, ChronoUnit.DAYS)!!

fun sixtyDaysFromNow(): LocalDate =
        LocalDate.now().plus(SCHEDULED_PAYMENT_NUMBER_OF_DAYS_TO_LOOK_AHEAD_FOR_RECURRING_PAYMENTS, ChronoUnit.DAYS)

/**
 * The comparison is strictly after: for a recurring payment a date exactly 60 days ahead passes
 * and one 61 days ahead is beyond the limit. The text must be in the display pattern, since it is
 * parsed with no fallback.
 */
private fun isDateBeyondLimit(latestDateField: String, isRecurring: Boolean): Boolean {
    val latestAllowableDate =
            if (isRecurring) sixtyDaysFromNow() else oneYearFromNow()
    val formattedMemo = parseDisplayDate(latestDateField)
    return formattedMemo > latestAllowableDate
}

/**
 * Treats null, empty text and the "No end date" placeholder written by formatEndDate, in any
 * letter case, as no end date.
 */
fun isNoEndDate(endDate: String?) = endDate.isNullOrEmpty() || "No end date".equals(endDate, ignoreCase = true)

/**
 * The end date survives only if the next payment date text is present and within the look-ahead
 * limit; a missing or too distant next payment date drops the end date as well.
 */
private fun keepIfEndDateValid(latestDateField: String?, isRecurring: Boolean, endDate: String?) =
        if (validateEndDate(latestDateField, isRecurring) == null) null else endDate

/**
 * Builds a receipt for an existing schedule: empty receipt number, timestamped now, frequency text
 * in reference2, start date as display text (empty when null) and end date as display text or the
 * "No end date" placeholder.
 */
fun toPaymentSummary(domainScheduledPayment: ScheduledPayment) = PaymentReceipt(
        receiptNumber = "",
        amount = domainScheduledPayment.amount,
        fromAccount = toPayerAccount(domainScheduledPayment.source),
        toAccount = toDestination(domainScheduledPayment.destination),
        receiptDate = LocalDateTime.now(),
        description = domainScheduledPayment.description,
        reference = null,
        type = toDestinationType(domainScheduledPayment.destination.type),
        recurring = domainScheduledPayment.recurrence.isRecurring,
        recurrenceType = getScheduleRepeatType(domainScheduledPayment.recurrence),
        reference2 = domainScheduledPayment.recurrence.frequency,
        startDate = domainScheduledPayment.recurrence.startDate.formatDisplayDate(),
        memo = domainScheduledPayment.recurrence.endDate.formatEndDate()
)

/**
 * SELF and OTHERS need destination.toAccount and BPAY needs destination.toBiller; a null there
 * throws NullPointerException from the !! operator. A SELF account gets redraw turned off with no
 * redraw limits, while OTHERS replaces a null BSB or name with empty text.
 */
fun toDestination(destination: ScheduledPayment.Destination): Describable {
    val destinationType = toDestinationType(destination.type)
    return when (destinationType) {
        PayeeType.SELF -> with(destination.toAccount!!) {
            Account(bsb = bsb, number = AccountNumber(value = number.value, display = number.display
                    ?: number.value), name = name, type = null, balance = availableBalance,
                    supportsRedraw = false, minimumRedrawAmount = null, maximumRedrawAmount = null,
                    scheduledPaymentFeatures = Account.ScheduledPaymentFeatures())
        }
        PayeeType.OTHERS -> with(destination.toAccount!!) {
            PayeeAccountDetails(bsb = bsb.orEmpty(),
                    number = AccountNumber(value = number.value, display = number.display
                            ?: number.value),
                    name = name.orEmpty(), false, false)
        }
        PayeeType.BPAY -> with(destination.toBiller!!) {
            Biller(billerCode = code, name = name, reference = reference,
                    nickname = nickname)
        }
    }
}

/**
 * Copies every field of the account but replaces its scheduled payment features with all three
 * payee types enabled.
 */
private fun Account.withFlagsEnabled() = Account(
        bsb,
        number,
        name,
        type = type,
        balance = balance,
        supportsRedraw = supportsRedraw,
        minimumRedrawAmount = minimumRedrawAmount,
        maximumRedrawAmount = maximumRedrawAmount,
        supportsRealTimeExternalPayment = supportsRealTimeExternalPayment,
        supportsEndToEndPaymentIdentifier = supportsEndToEndPaymentIdentifier,
        requiresApproval = requiresApproval,
        scheduledPaymentFeatures = Account.ScheduledPaymentFeatures(supportsPaySelf = true,
                supportsPayOther = true, supportsPayBiller = true)
)

/**
 * endDate and memo2 are both derived from the incoming memo2, the next payment date text: a
 * recurring transfer whose next payment is 90 days away loses both, while one 30 days away keeps
 * both. The frequency note is narrowed to known values and memo is reset to empty text.
 */
fun sanitizeScheduleTransfer(scheduleTransfer: ScheduledTransfer) = ScheduledTransfer(
        from = scheduleTransfer.fromAccount.withFlagsEnabled(),
        to = scheduleTransfer.toAccount,
        amount = scheduleTransfer.amount,
        description = scheduleTransfer.description,
        type = scheduleTransfer.type,
        active = scheduleTransfer.active,
        id = scheduleTransfer.id, title = scheduleTransfer.title,
        recurrenceType = scheduleTransfer.recurrenceType,
        note = scheduleTransfer.note.filterFrequency(),
        recurring = scheduleTransfer.recurring,
        startDate = scheduleTransfer.startDate,
        endDate = keepIfEndDateValid(scheduleTransfer.memo2, scheduleTransfer.recurring, scheduleTransfer.endDate),
        memo2 = validateEndDate(scheduleTransfer.memo2, scheduleTransfer.recurring),
        memo = ""
)

// Keeps the date text only while it lies within the look-ahead period allowed for the payment type.
private fun validateEndDate(latestDateField: String?, isRecurring: Boolean) =
        if (latestDateField == null) null else if (isDateBeyondLimit(latestDateField, isRecurring)) null else latestDateField


/**
 * Returns the text unchanged, letter case included, only when it equals weekly, fortnightly or
 * monthly ignoring case; "Monthly" stays "Monthly" while "quarterly" becomes null.
 */
private fun String?.filterFrequency() = when {
    this == null -> null
    equals("weekly", ignoreCase = true) ||
            equals("fortnightly", ignoreCase = true) ||
            equals("monthly", ignoreCase = true) -> this

    else -> null
}

/**
 * Picks the row icon resource: the recurring indicator or the one-off indicator.
 */
private fun getRecurringLabelRes(recurring: Boolean): Int {
    return if (recurring) {
        ResourceIds.recurringIndicator
    } else {
        ResourceIds.oneOffIndicator
    }
}

/**
 * A null date gives empty text rather than null.
 */
fun LocalDateTime?.formatDisplayDate() = this?.formatDateTime(DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH).orEmpty()

/**
 * A missing next payment date wins over the recurring flag, so a recurring payment with no next
 * date still gets the no-next-payment label.
 */
private fun getRecurrenceLabelRes(recurrence: ScheduledPayment.Recurrence) = when {
    recurrence.nextPaymentDate == null -> StringResources.noNextPaymentLabel
    recurrence.isRecurring -> StringResources.recurringPaymentLabel
    else -> StringResources.oneOffPaymentLabel
}

/**
 * The placeholder applies only when the date itself is null, because formatDisplayDate never
 * returns null; isNoEndDate recognises the same text.
 */
private fun LocalDateTime?.formatEndDate() = this?.formatDisplayDate() ?: "No end date"

/**
 * Recurring payments show their next payment date and one-off payments their start date; either
 * one missing gives an empty date string.
 */
fun toScheduledPaymentItem(scheduledPayment: ScheduledPayment): PaymentItem {
    val formattedDate = if (scheduledPayment.recurrence.isRecurring)
        scheduledPayment.recurrence.nextPaymentDate.formatDisplayDate()
    else
        scheduledPayment.recurrence.startDate.formatDisplayDate()
    return PaymentItem(
            id = scheduledPayment.id,
            title = scheduledPayment.title,
            titleRes = getRecurrenceLabelRes(scheduledPayment.recurrence),
            nextPaymentDate = formattedDate,
            subtitle = scheduledPayment.recurrence.frequency,
            iconRes = getRecurringLabelRes(scheduledPayment.recurrence.isRecurring),
            amount = MoneyFormat.formatDollarsOrEmpty(scheduledPayment.amount))


}

/**
 * Builds spoken row text from the title, amount and date; every "- " is removed from
 * nextPaymentText, so "a - b" is read as "a b".
 */
fun getScheduledPaymentContentDescription(scheduledPaymentItem: PaymentItem, nextPaymentText: String) =
        "%s, payment of %s, scheduled %s, %s, double tap to activate".format(
                scheduledPaymentItem.title, scheduledPaymentItem.amount, scheduledPaymentItem.nextPaymentDate,
                nextPaymentText.replace("- ", ""))

/**
 * Dates become display text: the end date falls back to the placeholder, memo2 carries the next
 * payment date text or null when there is none, and memo is null. isEditable becomes the active
 * flag.
 */
fun toScheduledTransfer(scheduledPayment: ScheduledPayment) = ScheduledTransfer(
        from = toPayerAccount(scheduledPayment.source),
        to = toDestination(scheduledPayment.destination),
        amount = scheduledPayment.amount,
        description = scheduledPayment.description,
        type = toDestinationType(scheduledPayment.destination.type),
        active = scheduledPayment.isEditable,
        id = scheduledPayment.id,
        title = scheduledPayment.title,
        recurrenceType = getScheduleType(scheduledPayment.recurrence),
        note = scheduledPayment.recurrence.frequency,
        recurring = scheduledPayment.recurrence.isRecurring,
        startDate = scheduledPayment.recurrence.startDate.formatDisplayDate(),
        endDate = scheduledPayment.recurrence.endDate.formatEndDate(),
        memo2 = scheduledPayment.recurrence.nextPaymentDate?.formatDateTime(
                DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH),
        memo = null
)

/**
 * Converts back to the payments2 domain type: the reverse of toScheduledTransfer. A null
 * description becomes "" and a null frequency becomes "".
 */
fun toScheduledPayment(scheduledTransfer: ScheduledTransfer) = with(scheduledTransfer) {
    // The source account loses its balance, because the domain account is rebuilt with
    // availableBalance left null.
    ScheduledPayment(
        id = id,
        title = title,
        description = description.orEmpty(),
        amount = amount,
        isEditable = active,
        source = fromAccount.toDomainAccount(),
        destination = toAccount.toDomainDestination(),
        recurrence = toRecurrence()
    )
}

/**
 * Chooses the destination kind from the runtime type, reversing toDestination; any other
 * Describable throws IllegalArgumentException.
 */
private fun Describable.toDomainDestination(): ScheduledPayment.Destination = when (this) {
    is Account -> ScheduledPayment.Destination(
        type = PaymentTarget.SELF,
        toAccount = this.toDomainAccount(),
        toBiller = null
    )
    is PayeeAccountDetails -> ScheduledPayment.Destination(
        type = PaymentTarget.OTHERS,
        toAccount = this.toPayeeAccount(),
        toBiller = null
    )
    is Biller -> ScheduledPayment.Destination(
        type = PaymentTarget.BPAY,
        toAccount = null,
        toBiller = this.toDomainBiller()
    )
    else -> throw IllegalArgumentException()
}

/**
 * Field-by-field copy in which billerCode becomes code.
 */
private fun Biller.toDomainBiller() = app.account.biller.Biller2(
    code = billerCode,
    reference = reference,
    name = name,
    nickname = nickname
)

/**
 * bsb is passed as is, while Account.toDomainAccount replaces a null with "".
 */
private fun PayeeAccountDetails.toPayeeAccount() = buildAccount(
    bsb = bsb,
    accountNumber = account.model.AccountNumber(value = number.value, display = number.display),
    name = name
)

/**
 * startDate is parsed from its display text, while endDate and the next payment date (memo2) are
 * parsed with the same pattern and become null when missing or unreadable.
 */
private fun ScheduledTransfer.toRecurrence() = ScheduledPayment.Recurrence(
    isRecurring = recurring,
    frequency = note.orEmpty(),
    startDate = startDate.parseStartOfDay(DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH),
    endDate = endDate.parseDateTime(),
    nextPaymentDate = memo2.parseDateTime()
)

/**
 * Unlike toPayerAccount, the number's display text is passed as is, with no fallback to the value.
 */
private fun Account.toDomainAccount(): app.account.biller.Account2 = buildAccount(
    bsb = bsb.orEmpty(),
    accountNumber = account.model.AccountNumber(value = number.value, display = number.display),
    name = name.orEmpty()
)

/**
 * No caller here passes availableBalance, so every account built here has a null balance.
 */
private fun buildAccount(
    bsb: String,
    accountNumber: account.model.AccountNumber,
    name: String,
    availableBalance: java.math.BigDecimal? = null
) = app.account.biller.Account2(
    bsb = bsb,
    number = accountNumber,
    name = name,
    availableBalance = availableBalance
)

/**
 * A null receiver returns null without parsing, and a DateTimeParseException thrown by the helper
 * becomes null; other exceptions still propagate.
 */
private fun String?.parseDateTime(): LocalDateTime? = try {
    this?.parseLocalDateTimeOrNull(DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH)
} catch (e: DateTimeParseException) {
    null
}
