package au.com.mivozo.marketplace.base.data.product.model

import to.FieldName

data class SunpayReceiptRequest(
    val appName: String,
    @field:FieldName("pcToken")
    val paymentContextToken: String,
    val publicKey: String,
    val uiResponseKey: String,
)
