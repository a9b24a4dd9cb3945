package au.com.mivozo.marketplace.base.data.product.model

import com.google.gson.annotations.SerializedName
data class PolicyRenewalRequest(
    val sunpayDetails: SunpayDetails
) {
    /**
     * Two properties carry SerializedName names that differ from their Kotlin names.
     */
    data class SunpayDetails(
        val appName: String,
        @SerializedName("token") val paymentContextToken: String,
        val publicKey: String,
        @SerializedName("responseId") val uiResponseKey: String
    )
}
