package app.model2

import java.io.Serializable

//
// Payment Summary
//
data class PaymentSummary(
    val nextPayment: NextPayment?,
    val paymentsInAdvance: PaymentsInAdvance?
) : Serializable
