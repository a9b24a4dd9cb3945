/*
 * Payment context response: a nested token, a public key and a URL.
 */
package au.com.mivozo.marketplace.base.data.product.model

data class SunpayContextResponse(
    val token: SunpayToken,
    val publicKey: String,
    val sunpayUrl: String,
) {

    data class SunpayToken(
        val token: String,
    )
}
