/*
 * Receipt response holding a payment reference number, which can be null.
 */
package au.com.mivozo.marketplace.base.data.product.model

data class SunpayReceiptResponse(
    val paymentReferenceNumber: String?,
)
