/*
 * Turns a scheduled-payments list response into the domain ScheduledPayments model.
 * mapToDomainScheduledPayments walks the response data and hands each entry's attributes to
 * mapToDomainScheduledPayment, which builds the source account, the destination and the recurrence
 * through separate helpers. The destination's type string decides two things: whether the payment
 * goes to an account or a biller, and which PaymentTarget it gets. All recurrence dates are read
 * as calendar days in the Brisbane time zone. Required fields use !!, so a response that lacks one
 * of them throws instead of mapping.
 */
package au.com.mivozo.marketplace.base.data.banking.scheduledpayment

import au.com.mivozo.marketplace.base.data.banking.scheduledpayment.model.ScheduledPaymentResponse
import app.datetime.parseDateTimeInZoneOrNull
import app.datetime.parseDateTimeInZone
import au.com.mivozo.marketplace.base.data.banking.scheduledpayment.model.ScheduledPaymentsResponseMeta
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBodyWithMeta
import account.model.AccountNumber as AccountNumber2
import app.account.biller.Account2
import app.account.biller.Biller2
import formatting.DatePattern
import payments.PaymentTarget
import payments2.ScheduledPayments
import java.math.BigDecimal
import java.time.ZoneId

/**
 * Response types are uppercased before they are compared with these constants, so matching ignores
 * case in the response, and the constants themselves have to stay uppercase.
 */
const val DESTINATION_TYPE_BPAY = "BPAY"
const val DESTINATION_TYPE_DIRECT_ENTRY = "DIRECTENTRY"
const val DESTINATION_TYPE_TRANSFER = "TRANSFER"

/**
 * Only consulted for TRANSFER destinations, where it separates the customer's own accounts from
 * other payees.
 */
const val DESTINATION_SUB_TYPE_MY = "MY"

/**
 * Used to parse startDate, endDate and nextPaymentDate, so every parsed date shares this zone.
 */
private const val TIME_ZONE_BRISBANE = "Australia/Brisbane"

/**
 * A null data list gives an empty list. A null entry, or an entry with null attributes, is
 * dropped. An entry that has attributes but a null id throws NullPointerException.
 */
fun mapToDomainScheduledPayments(scheduledPaymentsResponse: ListResponseBodyWithMeta<ScheduledPaymentResponse, ScheduledPaymentsResponseMeta>): ScheduledPayments =
    ScheduledPayments(
        scheduledPaymentList = scheduledPaymentsResponse.data?.mapNotNull { scheduledPayment ->
            scheduledPayment?.attributes?.let { mapToDomainScheduledPayment(scheduledPayment.id!!, it) }
        } ?: emptyList(),
        disclaimer = scheduledPaymentsResponse.meta?.standingInstructionsDisclaimer
    )

/**
 * A missing title becomes an empty string. Every other field is passed through or built by its own
 * helper.
 */
fun mapToDomainScheduledPayment(id: String, scheduledPaymentResponse: ScheduledPaymentResponse) =
    ScheduledPayments.ScheduledPayment(
        id = id,
        title = scheduledPaymentResponse.title ?: "",
        description = scheduledPaymentResponse.description,
        amount = scheduledPaymentResponse.amount,
        source = mapToDomainSource(scheduledPaymentResponse.source),
        destination = mapToDomainDestination(scheduledPaymentResponse.destination),
        recurrence = mapToDomainRecurrence(scheduledPaymentResponse.recurrence),
        isEditable = scheduledPaymentResponse.editable,
    )

/**
 * Throws if the response account number has no value. The display text may be null.
 */
fun mapToDomainSource(source: ScheduledPaymentResponse.Source) =
    mapAccountDetailsToDomainAccount(
        bsb = source.bsb,
        accountNumber = AccountNumber2(
            value = source.accountNumber.value!!,
            display = source.accountNumber.display
        ),
        name = source.name,
        availableBalance = source.availableBalance,
    )

/**
 * type is evaluated first, so an unrecognised destination type throws in mapToDestinationType
 * before any account or biller is built.
 */
fun mapToDomainDestination(destination: ScheduledPaymentResponse.Destination) =
    ScheduledPayments.ScheduledPayment.Destination(
        type = mapToDestinationType(destination.destinationType, destination.subType),
        toAccount = mapToDestinationAccount(destination),
        toBiller = mapToDestinationBiller(destination)
    )

/**
 * startDate is always parsed. endDate and nextPaymentDate are parsed only when present, otherwise
 * they stay null.
 */
fun mapToDomainRecurrence(recurrence: ScheduledPaymentResponse.Recurrence) =
    ScheduledPayments.ScheduledPayment.Recurrence(
        isRecurring = recurrence.recurring,
        frequency = recurrence.frequency,
        startDate = recurrence.startDate.parseDateTimeInZone(DatePattern.ISO_DATE_PATTERN, ZoneId.of(TIME_ZONE_BRISBANE)),
        endDate = recurrence.endDate?.let { date ->
            date.parseDateTimeInZoneOrNull(DatePattern.ISO_DATE_PATTERN, ZoneId.of(TIME_ZONE_BRISBANE))
        },
        nextPaymentDate = recurrence.nextPaymentDate?.let { date ->
            date.parseDateTimeInZoneOrNull(DatePattern.ISO_DATE_PATTERN, ZoneId.of(TIME_ZONE_BRISBANE))
        }
    )

// BPAY destinations carry a biller instead of an account
private fun mapToDestinationAccount(destination: ScheduledPaymentResponse.Destination) =
    when (destination.destinationType.uppercase()) {
        // Every other type reaches the else branch, and it requires a non-null bsb and account
        // number value, otherwise it throws NullPointerException.
        DESTINATION_TYPE_BPAY -> null
        else ->
            mapAccountDetailsToDomainAccount(
                bsb = destination.bsb!!,
                accountNumber = AccountNumber2(
                    value = destination.accountNumber!!.value!!,
                    display = destination.accountNumber.display
                ),
                name = destination.name,
                availableBalance = destination.availableBalance,
            )
    }

/**
 * Mirrors mapToDestinationAccount: only BPAY gets a biller, and its billerCode must be non-null.
 * The reference may be null.
 */
private fun mapToDestinationBiller(destination: ScheduledPaymentResponse.Destination) =
    when (destination.destinationType.uppercase()) {
        DESTINATION_TYPE_BPAY -> Biller2(
            code = destination.billerCode!!,
            reference = destination.referenceNumber,
            name = destination.name,
        )
        else -> null
    }

/**
 * Examples: ("transfer", "my") gives SELF, ("TRANSFER", null) gives OTHERS, ("DirectEntry",
 * anything) gives OTHERS, and ("CARD", null) throws IllegalArgumentException with no message.
 */
private fun mapToDestinationType (destinationType: String, subType: String?): PaymentTarget =
        when (destinationType.uppercase()) {
            DESTINATION_TYPE_BPAY -> PaymentTarget.BPAY
            DESTINATION_TYPE_DIRECT_ENTRY -> PaymentTarget.OTHERS
            DESTINATION_TYPE_TRANSFER ->
                when (subType?.uppercase()) {
                    DESTINATION_SUB_TYPE_MY -> PaymentTarget.SELF
            else -> PaymentTarget.OTHERS
            }
            else -> throw IllegalArgumentException()
          }

/**
 * availableBalance defaults to null for callers that have no balance.
 */
fun mapAccountDetailsToDomainAccount(
    bsb: String,
    accountNumber: AccountNumber2,
    name: String,
    availableBalance: BigDecimal? = null
) =
    Account2(
        bsb = bsb,
        number = accountNumber,
        name = name,
        availableBalance = availableBalance
    )
