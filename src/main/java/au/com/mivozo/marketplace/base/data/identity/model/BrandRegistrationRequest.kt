/*
 * Holds an email, a password, a source and a mobile number that may be null, for brand
 * registration.
 */
package au.com.mivozo.marketplace.base.data.identity.model

internal data class BrandRegistrationRequest(
    val email: String,
    val password: String,
    val source: String,
    val mobileNumber: String?
)
