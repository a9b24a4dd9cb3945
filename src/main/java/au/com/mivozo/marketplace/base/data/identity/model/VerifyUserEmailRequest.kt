/*
 * Request body carrying only the email address to verify.
 */
package au.com.mivozo.marketplace.base.data.identity.model

data class VerifyUserEmailRequest(

    val email: String
)
