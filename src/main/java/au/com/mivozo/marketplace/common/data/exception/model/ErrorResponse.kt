/*
 * Gson models for an error response: a list of errors, each holding the base error fields plus
 * optional metadata whose authentication parameters come from the "authn-params", "acr" and "tat"
 * JSON keys.
 */
package au.com.mivozo.marketplace.common.data.exception.model

import com.google.gson.annotations.SerializedName

data class ErrorResponse(val errors: List<Error>) {
    /**
     * Arguments are forwarded in ErrorResponseBase's own order, not the order declared here.
     */
    class Error(
        title: String?,
        status: String?,
        detail: String?,
        signalValue: String?,
        code: String?,
        val meta: Meta?,
    ) : ErrorResponseBase(
        signalValue,
        code,
        status,
        title,
        detail,
    )

    data class Meta(
        @SerializedName("authn-params")
        val authenticationParameter: AuthenticationParameter?,
    ) {
        data class AuthenticationParameter(
            @SerializedName("acr")
            val authenticationContextRef: String?,
            @SerializedName("tat")
            val transactionAuthenticationToken: String?,
        )
    }
}
