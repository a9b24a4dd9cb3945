package au.com.mivozo.marketplace.base.data.product.model

import to.c_2

data class PolicyRenewalRequest(
    val sunpayDetails: SunpayDetails
) {
    /**
     * Two properties carry c_2 names that differ from their Kotlin names.
     */
    data class SunpayDetails(
        val appName: String,
        @c_2("token") val paymentContextToken: String,
        val publicKey: String,
        @c_2("responseId") val uiResponseKey: String
    )
}
