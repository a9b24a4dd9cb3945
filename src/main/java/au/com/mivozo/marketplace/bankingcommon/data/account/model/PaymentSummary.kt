/*
 * Pairs an optional next payment with an optional payments-in-advance summary; either may be null.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

data class PaymentSummary(
    val nextPayment: NextPayment?,
    val paymentsInAdvance: PaymentsInAdvance?
)
