/*
 * Request body whose payment fields serialize nested under a paymentContext JSON object.
 */
package au.com.mivozo.marketplace.base.data.product.model

import kotlinx.serialization.Serializable

@Serializable
data class DraraLinRequest(
    val paymentContext: PaymentContext
) {
    @Serializable
    data class PaymentContext(
        val token: String,
        val publicKey: String,
        val responseId: String
    )
}
