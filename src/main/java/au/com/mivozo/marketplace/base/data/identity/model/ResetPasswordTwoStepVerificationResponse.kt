/*
 * Models a two-step reset-password reply whose deliveryMethod and value may be null, unlike
 * accessCode.
 */
package au.com.mivozo.marketplace.base.data.identity.model

data class ResetPasswordTwoStepVerificationResponse(
    val accessCode: String,
    val deliveryMethod: String?,
    val value: String?,
)
