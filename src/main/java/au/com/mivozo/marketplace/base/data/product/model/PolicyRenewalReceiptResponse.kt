/*
 * Models a policy renewal receipt as nested data: payment amounts, product info, and risks that
 * each list their covers. Only the GST field carries a Gson SerializedName, mapping the JSON key
 * "GST" to gst.
 */
package au.com.mivozo.marketplace.base.data.product.model

import java.math.BigDecimal
import com.google.gson.annotations.SerializedName
data class PolicyRenewalReceiptResponse(
    val brand: String,
    val paymentDetails: PaymentDetails,
    val policyNumber: String,
    val productInfo: ProductInfo,
    val risks: List<Risk>
) {
    /**
     * Money fields use BigDecimal, so exact decimal digits are kept and not rounded as with
     * floating point.
     */
    data class PaymentDetails(
        @SerializedName("GST") val gst: BigDecimal,
        val receiptNumber: String,
        val stampDuty: BigDecimal,
        val totalPaid: BigDecimal
    )

    data class ProductInfo(
        val description: String,
        val type: String
    )

    data class Risk(
        val covers: List<Cover>,
        val description: String
    ) {
        data class Cover(
            val details: String
        )
    }
}
