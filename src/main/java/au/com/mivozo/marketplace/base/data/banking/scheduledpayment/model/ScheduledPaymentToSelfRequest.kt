package au.com.mivozo.marketplace.base.data.banking.scheduledpayment.model

import java.math.BigDecimal

/**
 * Adds only the destination account to the base request; description, amount, source and
 * recurrence pass through unchanged, and description may be null.
 */
class ScheduledPaymentToSelfRequest(
    description: String?,
    amount: BigDecimal,
    source: ScheduledPaymentRequest.SourceAccount,
    recurrence: ScheduledPaymentRequest.Recurrence,
    val destination: DestinationAccount
) : ScheduledPaymentRequest(
    description = description,
    amount = amount,
    source = source,
    recurrence = recurrence
)
