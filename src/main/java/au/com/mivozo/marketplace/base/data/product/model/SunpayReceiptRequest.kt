/*
 * Receipt request body; Gson maps paymentContextToken to the JSON key pcToken, and the other
 * fields keep their names.
 */
package au.com.mivozo.marketplace.base.data.product.model

import com.google.gson.annotations.SerializedName
data class SunpayReceiptRequest(
    val appName: String,
    @field:SerializedName("pcToken")
    val paymentContextToken: String,
    val publicKey: String,
    val uiResponseKey: String,
)
