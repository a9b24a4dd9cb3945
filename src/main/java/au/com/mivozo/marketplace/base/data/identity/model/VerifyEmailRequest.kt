/*
 * Request body carrying only the token string for email verification.
 */
package au.com.mivozo.marketplace.base.data.identity.model

data class VerifyEmailRequest(

    val token: String
)
