/*
 * Carries a list of renewal errors, each with nullable code, status, title and detail strings.
 */
package au.com.mivozo.marketplace.common.data.product.model

data class SunpayErrorResponse(
        val renewalErrors: List<Error>
) {
    data class Error(
            val dapiErrorCode: String?,
            val status: String?,
            val title: String?,
            val detail: String?
    )
}
