package au.com.mivozo.marketplace.base.data.target.model

/**
 * Obfuscated Customer Id (OCID) Request Body
 */
data class ObfuscatedCustomerIdRequestBody(
    val said: String
)
