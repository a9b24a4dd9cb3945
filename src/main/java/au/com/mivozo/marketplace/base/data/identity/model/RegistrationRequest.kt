/*
 * Bundles the account fields for a registration request; all eight are non-null strings, birthDate
 * included.
 */
package au.com.mivozo.marketplace.base.data.identity.model

data class RegistrationRequest(
    val givenName: String,
    val familyName: String,
    val email: String,
    val password: String,
    val mobileNumber: String,
    val postCode: String,
    val birthDate: String,
    val source: String,
)
