/*
 * Pairs an AuthenticationToken with a delivery method and a value, both of which may be null.
 */
package app.auth7

import au.com.mivozo.marketplace.common.data.identity.model.AuthenticationToken

data class ResetPasswordTwoStepVerification(
    val token: AuthenticationToken,
    val deliveryMethod: String?,
    val value: String?
)
