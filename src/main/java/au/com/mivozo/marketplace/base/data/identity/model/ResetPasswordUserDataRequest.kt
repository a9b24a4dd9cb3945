/*
 * Carries the identity details for a reset-password request, where only cid may be null.
 */
package au.com.mivozo.marketplace.base.data.identity.model

data class ResetPasswordUserDataRequest(
    val email: String,
    val brand: String,
    val givenName: String,
    val familyName: String,
    val birthDate: String,
    val cid: String?,
)
