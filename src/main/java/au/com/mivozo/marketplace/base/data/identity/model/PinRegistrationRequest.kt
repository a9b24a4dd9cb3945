/*
 * Carries a single PIN string as the body of a PIN registration request.
 */
package au.com.mivozo.marketplace.base.data.identity.model

data class PinRegistrationRequest(
    val pin: String,
)
