/*
 * Builds a scheduled payment request to a payee account. It forwards the shared fields unchanged
 * to ScheduledPaymentRequest and adds a payee destination.
 */
package au.com.mivozo.marketplace.base.data.banking.scheduledpayment.model

import au.com.mivozo.marketplace.bankingcommon.data.account.model.AccountNumber

import java.math.BigDecimal

class ScheduledPaymentToOthersRequest(
    description: String?,
    amount: BigDecimal,
    source: ScheduledPaymentRequest.SourceAccount,
    recurrence: ScheduledPaymentRequest.Recurrence,
    val destination: DestinationPayee,
) : ScheduledPaymentRequest(
    description = description,
    amount = amount,
    source = source,
    recurrence = recurrence
) {
    class DestinationPayee(
        val destinationType: String,
        val bsb: String?,
        val accountTitle: String,
        val name: String,
        val accountNumber: AccountNumber,
    )
}
