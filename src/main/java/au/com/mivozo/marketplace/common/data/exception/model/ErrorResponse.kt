package au.com.mivozo.marketplace.common.data.exception.model

import json.FieldName

data class ErrorResponse(val errors: List<Error>) {
    /**
     * The shared fields go to ErrorResponseBase; only meta is held here.
     */
    class Error(
        title: String?,
        status: String?,
        detail: String?,
        signalValue: String?,
        code: String?,
        val meta: Meta?,
    ) : ErrorResponseBase(
        title = title,
        status = status,
        detail = detail,
        signalValue = signalValue,
        code = code,
    )

    /**
     * The JSON keys are "authn-params", "acr" and "tat", and every field may be null.
     */
    data class Meta(
        @FieldName("authn-params")
        val authenticationParameter: AuthenticationParameter?,
    ) {
        data class AuthenticationParameter(
            @FieldName("acr")
            val authenticationContextRef: String?,
            @FieldName("tat")
            val transactionAuthenticationToken: String?,
        )
    }
}
