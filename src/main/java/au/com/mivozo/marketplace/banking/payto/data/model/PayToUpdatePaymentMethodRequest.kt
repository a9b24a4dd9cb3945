/*
 * Holds a serializable update request: linkId and paymentMethodType are required, and every other
 * field is optional and defaults to null.
 */
package au.com.mivozo.marketplace.banking.payto.data.model

import kotlinx.serialization.Serializable

/**
 * Because of the null defaults, callers can leave out either the bank-account fields or the payId
 * and type pair.
 */
@Serializable
data class PayToUpdatePaymentMethodRequest(
    val linkId: String,
    val paymentMethodType: String,

    val bankAccount: String? = null,
    val bsb: String? = null,
    val accountTitle: String? = null,
    val payeeName: String? = null,
    val previousPaymentMethodType: String? = null,

    val payId: String? = null,
    val type: String? = null
)
