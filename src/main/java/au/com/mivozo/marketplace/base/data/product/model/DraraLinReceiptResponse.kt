/*
 * Receipt decoded with kotlinx.serialization; no property has a default, so decoding fails if any
 * key is missing.
 */
package au.com.mivozo.marketplace.base.data.product.model

import kotlinx.serialization.Serializable

@Serializable
data class DraraLinReceiptResponse(
    val policyNumber: String,
    val brand: String,
    val paymentDateTime: String,
    val amount: Double,
    val receiptNumber: Int
)
