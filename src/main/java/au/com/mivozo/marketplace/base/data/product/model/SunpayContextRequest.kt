/*
 * Request body for creating a payment context, nesting product details and payment details, whose
 * redirect URLs give success, failure and cancel targets.
 */
package au.com.mivozo.marketplace.base.data.product.model

import com.google.gson.annotations.SerializedName
data class SunpayContextRequest(
    val appName: String,
    val product: SunpayProduct,
    val payment: SunpayPayment,
) {

    data class SunpayProduct(
        val name: String?,
        val brand: String,
        val businessLine: String?,
        val companyCode: String?,
    )

    data class SunpayPayment(
        val transactionType: String?,
        @field:SerializedName("transactionRefNumber")
        val productReferenceNumber: String?,
        val frequency: String?,
        val amount: String,
        @field:SerializedName("referenceNumber")
        val paymentReferenceNumber: String?,
        val redirectUrls: SunpayRedirectUrls,
    ) {

        data class SunpayRedirectUrls(
            val success: String,
            val failure: String,
            val cancel: String,
        )
    }
}
