/*
 * Models a password-reset error body as a list of string error codes.
 */
package au.com.mivozo.marketplace.common.data.identity.model

data class ResetPasswordUserDataErrorResponse(
    val errors: List<ErrorResponse>,
) {
    data class ErrorResponse(
        val code: String,
    )
}
