/*
 * A data class whose three fields are all nullable, so any of them may be missing.
 */
package app.auth7

data class AuthenticationMethodReference(
    val type: String?,
    val subtype: String?,
    val enabled: Boolean?
)
