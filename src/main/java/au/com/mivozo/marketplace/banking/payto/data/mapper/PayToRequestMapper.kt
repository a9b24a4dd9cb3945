/*
 * Builds request bodies for PayTo updates from domain values. The payment-method update copies
 * each field one-to-one, except the PayID type, which is turned into the request's string form.
 * The status update only wraps the link id, payee name and amendment flag it is given.
 */
package au.com.mivozo.marketplace.banking.payto.data.mapper

import app.payid.PayIdType
import au.com.mivozo.marketplace.banking.payto.data.model.PayToStatusUpdateRequest
import au.com.mivozo.marketplace.banking.payto.data.model.PayToUpdatePaymentMethodRequest
import v1.PayToUpdatePaymentMethod

fun mapDomainPayToUpdatePaymentMethodToRequest(payToUpdatePaymentMethod: PayToUpdatePaymentMethod): PayToUpdatePaymentMethodRequest {
    return PayToUpdatePaymentMethodRequest(
        linkId = payToUpdatePaymentMethod.linkId,
        paymentMethodType = payToUpdatePaymentMethod.paymentMethodType,
        bankAccount = payToUpdatePaymentMethod.bankAccount,
        bsb = payToUpdatePaymentMethod.bsb,
        accountTitle = payToUpdatePaymentMethod.accountTitle,
        payeeName = payToUpdatePaymentMethod.payeeName,
        previousPaymentMethodType = payToUpdatePaymentMethod.previousPaymentMethodType,
        payId = payToUpdatePaymentMethod.payId,
        type = payToUpdatePaymentMethod.type.mapPayIdTypeToRequestString()
    )
}

/**
 * Values pass through unchanged; payeeName may be null and is sent as given.
 */
fun mapDomainPaytoStatusToRequest(
    linkId: String,
    payeeName: String?,
    isAmendment: Boolean,
): PayToStatusUpdateRequest {
    return PayToStatusUpdateRequest(
        linkId = linkId,
        payeeName = payeeName,
        isAmendment = isAmendment,
    )
}

/**
 * Example: EMAIL gives "Email"; null or any other enum value gives null, leaving the request's
 * type empty.
 */
private fun PayIdType?.mapPayIdTypeToRequestString(): String? = when (this) {
   PayIdType.PHONE -> "Phone"
   PayIdType.EMAIL -> "Email"
   else -> null
}
