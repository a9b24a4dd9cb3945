package au.com.mivozo.marketplace.base.data.banking.scheduledpayment.model

import java.math.BigDecimal

/**
 * Adds only the destination account to the base request; id, amount, source and recurrence pass
 * through unchanged, and id may be null.
 */
class ScheduledPaymentToSelfRequest(
    id: String?,
    amount: BigDecimal,
    source: ScheduledPaymentRequest.SourceAccount,
    recurrence: ScheduledPaymentRequest.Recurrence,
    val destination: DestinationAccount
) : ScheduledPaymentRequest(
    id = id,
    amount = amount,
    source = source,
    recurrence = recurrence
)
