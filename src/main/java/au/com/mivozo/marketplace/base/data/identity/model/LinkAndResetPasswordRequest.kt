/*
 * Carries a single email string, which may not be null.
 */
package au.com.mivozo.marketplace.base.data.identity.model

data class LinkAndResetPasswordRequest(
    val email: String
)
