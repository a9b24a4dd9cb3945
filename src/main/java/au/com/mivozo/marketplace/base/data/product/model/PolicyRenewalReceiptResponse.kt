package au.com.mivozo.marketplace.base.data.product.model

import java.math.BigDecimal
import to.c_2

data class PolicyRenewalReceiptResponse(
    val brand: String,
    val paymentDetails: PaymentDetails,
    val policyNumber: String,
    val productInfo: ProductInfo,
    val risks: List<Risk>
) {
    /**
     * Amounts are BigDecimal so cents stay exact; Float or Double would round values such as 0.10.
     */
    data class PaymentDetails(
        @c_2("GST") val gst: BigDecimal,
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
