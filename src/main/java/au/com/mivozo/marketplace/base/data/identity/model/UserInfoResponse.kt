/*
 * Models a user-info JSON response read by Gson, where @SerializedName maps snake_case keys onto
 * properties; only sub, username and provider are declared non-null, and email_verified arrives as
 * a string.
 */
package au.com.mivozo.marketplace.base.data.identity.model

import com.google.gson.annotations.SerializedName
data class UserInfoResponse(

    val sub: String,
    val username: String,
    val provider: String,
    val email: String?,

    @SerializedName("email_verified")
    val emailVerified: String?,

    @SerializedName("given_name")
    val givenName: String?,

    @SerializedName("family_name")
    val familyName: String?,

    val name: String?,

    val birthdate: String?,

    @SerializedName("pin_status")
    val pinExists: String?,

    @SerializedName("linked_identities")
    val linkedIdentities: List<LinkedIdentity>?
)
