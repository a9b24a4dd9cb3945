/*
 * Immutable pair of two required strings: an auth code and an account id.
 */
package app.insights

data class RegistrationInfo(
    val authCode: String,
    val accountId: String
)
