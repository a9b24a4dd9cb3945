/*
 * Builds a scheduled payment request to a biller. It passes the shared fields unchanged to
 * ScheduledPaymentRequest and adds a biller destination.
 */
package au.com.mivozo.marketplace.base.data.banking.scheduledpayment.model

import java.math.BigDecimal

class ScheduledPaymentToBillerRequest(
    description: String?,
    amount: BigDecimal,
    source: ScheduledPaymentRequest.SourceAccount,
    recurrence: ScheduledPaymentRequest.Recurrence,
    val destination: DestinationBiller,
) : ScheduledPaymentRequest(
    description = description,
    amount = amount,
    source = source,
    recurrence = recurrence
) {
    class DestinationBiller(
        val destinationType: String,
        val billerCode: String,
        val name: String,
        val customerReferenceNumber: String?,
    )
}
