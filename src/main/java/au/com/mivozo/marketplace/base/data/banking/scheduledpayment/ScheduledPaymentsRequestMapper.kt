/*
 * Builds the request bodies that create or update a scheduled payment, starting from a domain
 * ScheduledPayment. There is one public function for each destination kind (biller, other payee,
 * own account), in both a create and an update form. The caller chooses which one to use; nothing
 * here inspects the payment's destination type. Every variant shares the same helpers for the
 * source account and the recurrence. The update forms differ from the create forms in only two
 * ways: they put the payment id on the body, and they start the recurrence from nextPaymentDate.
 * Missing required domain fields cause a NullPointerException rather than a partial request.
 */
package au.com.mivozo.marketplace.base.data.banking.scheduledpayment

import au.com.mivozo.marketplace.bankingcommon.data.account.model.AccountNumber
import app.datetime.DateFormatHelper.formatDateTime
import au.com.mivozo.marketplace.base.data.banking.scheduledpayment.model.DestinationAccount
import au.com.mivozo.marketplace.base.data.banking.scheduledpayment.model.ScheduledPaymentRequest
import au.com.mivozo.marketplace.base.data.banking.scheduledpayment.model.ScheduledPaymentToBillerRequest
import au.com.mivozo.marketplace.base.data.banking.scheduledpayment.model.ScheduledPaymentToOthersRequest
import au.com.mivozo.marketplace.base.data.banking.scheduledpayment.model.ScheduledPaymentToSelfRequest
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import app.account.biller.Account2
import formatting.DatePattern
import payments2.ScheduledPayments.ScheduledPayment
import payments2.ScheduledPayments.ScheduledPayment.Destination
import payments2.ScheduledPayments.ScheduledPayment.Recurrence

/**
 * Sent as the type of every request body, for both create and update.
 */
private const val SCHEDULED_PAYMENT_REQUEST_TYPE = "standingInstruction"

/**
 * These destinationType values are mixed case, unlike the uppercase response constants in the
 * other mapper, so the two sets are not interchangeable.
 */
private const val SCHEDULED_TRANSFER_TYPE_SELF = "Self"
private const val SCHEDULED_TRANSFER_TYPE_OTHER = "Other"
private const val SCHEDULED_TRANSFER_TYPE_BPAY = "Bpay"

/**
 * Create form with no id. The destination must carry a toBiller, otherwise mapping throws.
 */
fun mapDomainToScheduledPaymentBillerRequest(domainScheduledPayment: ScheduledPayment) =
    RequestBody<ScheduledPaymentRequest>(
        type = SCHEDULED_PAYMENT_REQUEST_TYPE,
        attributes = ScheduledPaymentToBillerRequest(
            source = mapSourceAccountForScheduledPaymentRequest(domainScheduledPayment.source),
            destination = mapDestinationBillerForScheduledPaymentToBillerRequest(domainScheduledPayment.destination),
            amount = domainScheduledPayment.amount,
            description = domainScheduledPayment.description,
            recurrence = mapRecurrenceForScheduledPaymentRequest(domainScheduledPayment.recurrence)
        )
    )

/**
 * Create form for another payee. The destination must carry a toAccount whose name is non-null.
 */
fun mapDomainToScheduledPaymentOtherRequest(domainScheduledPayment: ScheduledPayment) =
    RequestBody<ScheduledPaymentRequest>(
        type = SCHEDULED_PAYMENT_REQUEST_TYPE,
        attributes = ScheduledPaymentToOthersRequest(
            source = mapSourceAccountForScheduledPaymentRequest(domainScheduledPayment.source),
            destination = mapDestinationPayeeForScheduledPaymentToOtherRequest(domainScheduledPayment.destination),
            amount = domainScheduledPayment.amount,
            description = domainScheduledPayment.description,
            recurrence= mapRecurrenceForScheduledPaymentRequest(domainScheduledPayment.recurrence)
        )
    )

/**
 * Create form for a transfer to the customer's own account. It uses the shared DestinationAccount
 * type rather than a nested payee type.
 */
fun mapDomainToScheduledPaymentSelfRequest(domainScheduledPayment: ScheduledPayment) =
    RequestBody<ScheduledPaymentRequest>(
        type = SCHEDULED_PAYMENT_REQUEST_TYPE,
        attributes = ScheduledPaymentToSelfRequest(
            source = mapSourceAccountForScheduledPaymentRequest(domainScheduledPayment.source),
            destination = mapDestinationPayeeForScheduledPaymentToSelfRequest(domainScheduledPayment.destination),
            amount = domainScheduledPayment.amount,
            description = domainScheduledPayment.description,
            recurrence = mapRecurrenceForScheduledPaymentRequest(domainScheduledPayment.recurrence)
        )
    )

/**
 * Update form. It carries the payment id, and its recurrence start comes from nextPaymentDate,
 * which must be non-null or mapping throws.
 */
fun mapDomainToUpdateScheduledPaymentBillerRequest(domainScheduledPayment: ScheduledPayment) =
    RequestBody<ScheduledPaymentRequest>(
        type = SCHEDULED_PAYMENT_REQUEST_TYPE,
        id = domainScheduledPayment.id,
        attributes = ScheduledPaymentToBillerRequest(
            source = mapSourceAccountForScheduledPaymentRequest(domainScheduledPayment.source),
            destination = mapDestinationBillerForScheduledPaymentToBillerRequest(domainScheduledPayment.destination),
            amount = domainScheduledPayment.amount,
            description = domainScheduledPayment.description,
            recurrence = mapRecurrenceForUpdateScheduledPaymentRequest(domainScheduledPayment.recurrence)
        )
    )

/**
 * Same as the other-payee create form, plus the id and the recurrence start taken from
 * nextPaymentDate.
 */
fun mapDomainToUpdateScheduledPaymentOtherRequest(domainScheduledPayment: ScheduledPayment) =
    RequestBody<ScheduledPaymentRequest>(
        type = SCHEDULED_PAYMENT_REQUEST_TYPE,
        id = domainScheduledPayment.id,
        attributes = ScheduledPaymentToOthersRequest(
            source = mapSourceAccountForScheduledPaymentRequest(domainScheduledPayment.source),
            destination = mapDestinationPayeeForScheduledPaymentToOtherRequest(domainScheduledPayment.destination),
            amount = domainScheduledPayment.amount,
            description = domainScheduledPayment.description,
            recurrence = mapRecurrenceForUpdateScheduledPaymentRequest(domainScheduledPayment.recurrence)
        )
    )

/**
 * Same as the self create form, plus the id and the recurrence start taken from nextPaymentDate.
 */
fun mapDomainToUpdateScheduledPaymentSelfRequest(domainScheduledPayment: ScheduledPayment) =
    RequestBody<ScheduledPaymentRequest>(
        type = SCHEDULED_PAYMENT_REQUEST_TYPE,
        id = domainScheduledPayment.id,
        attributes = ScheduledPaymentToSelfRequest(
            source = mapSourceAccountForScheduledPaymentRequest(domainScheduledPayment.source),
            destination = mapDestinationPayeeForScheduledPaymentToSelfRequest(domainScheduledPayment.destination),
            amount = domainScheduledPayment.amount,
            description = domainScheduledPayment.description,
            recurrence = mapRecurrenceForUpdateScheduledPaymentRequest(domainScheduledPayment.recurrence)
        )
    )

/**
 * The source account's name and bsb must be non-null. The number's display and value are copied
 * across unchanged.
 */
private fun mapSourceAccountForScheduledPaymentRequest(account: Account2) =
    ScheduledPaymentRequest.SourceAccount(
        name = account.name!!,
        accountNumber = AccountNumber(
            display = account.number.display,
            value = account.number.value
        ),
        bsb = account.bsb!!
    )

/**
 * The toAccount?.name!! check throws if either toAccount or its name is null, and the later direct
 * reads of toAccount rely on that check. The bsb is passed through even when it is null.
 */
private fun mapDestinationPayeeForScheduledPaymentToSelfRequest(destination: Destination) =
    DestinationAccount(
        destinationType = SCHEDULED_TRANSFER_TYPE_SELF,
        name = destination.toAccount?.name!!,
        accountNumber = AccountNumber(
            display = destination.toAccount.number.display,
            value = destination.toAccount.number.value
        ),
        bsb = destination.toAccount.bsb
    )

/**
 * The account name is sent twice, as name and as accountTitle. Otherwise the mapping is the same
 * as for self transfers, apart from the type constant.
 */
private fun mapDestinationPayeeForScheduledPaymentToOtherRequest(destination: Destination) =
     ScheduledPaymentToOthersRequest.DestinationPayee(
         destinationType = SCHEDULED_TRANSFER_TYPE_OTHER,
         name = destination.toAccount?.name!!,
         accountNumber = AccountNumber(
             display = destination.toAccount.number.display,
             value = destination.toAccount.number.value
         ),
         bsb = destination.toAccount.bsb,
         accountTitle = destination.toAccount.name
     )

/**
 * toBiller must be non-null. The biller name and customer reference are copied as they are,
 * including null.
 */
private fun mapDestinationBillerForScheduledPaymentToBillerRequest(destination: Destination) =
     ScheduledPaymentToBillerRequest.DestinationBiller(
         destinationType = SCHEDULED_TRANSFER_TYPE_BPAY,
         billerCode = destination.toBiller!!.code,
         name = destination.toBiller!!.name,
         customerReferenceNumber = destination.toBiller!!.reference
     )

/**
 * Create requests start from the payment's own startDate. endDate is formatted only when it is
 * present and stays null otherwise.
 */
private fun mapRecurrenceForScheduledPaymentRequest(recurrence: Recurrence) =
     ScheduledPaymentRequest.Recurrence(
         frequency = recurrence.frequency,
         startDate = recurrence.startDate.let { it.formatDateTime(DatePattern.ISO_DATE_TIME_PATTERN) },
         endDate = recurrence.endDate?.let { it.formatDateTime(DatePattern.ISO_DATE_TIME_PATTERN) }
     )

// An update starts from the next payment date rather than the original start date
private fun mapRecurrenceForUpdateScheduledPaymentRequest(recurrence: Recurrence) =
     ScheduledPaymentRequest.Recurrence(
         frequency = recurrence.frequency,
         startDate = recurrence.nextPaymentDate!!.formatDateTime(DatePattern.ISO_DATE_TIME_PATTERN),
         endDate = recurrence.endDate?.let { it.formatDateTime(DatePattern.ISO_DATE_TIME_PATTERN) }
     )
