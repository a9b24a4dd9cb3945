package au.com.mivozo.marketplace.base.data.identity.model

import serialization.FieldName

/**
 * Only sub, username and provider are required; every other field is nullable and may be absent.
 */
data class UserInfoResponse(

    val sub: String,
    val username: String,
    val provider: String,
    val email: String?,

    @FieldName("email_verified")
    val emailVerified: String?,

    @FieldName("given_name")
    val givenName: String?,

    @FieldName("family_name")
    val familyName: String?,

    val name: String?,

    val birthdate: String?,

    @FieldName("pin_status")
    val pinExists: String?,

    @FieldName("linked_identities")
    val linkedIdentities: List<LinkedIdentity>?
)
