/*
 * Holds a token response read by Gson, whose SerializedName annotations map snake_case JSON keys
 * such as access_token onto these properties.
 */
package au.com.mivozo.marketplace.common.data.identity.model

import com.google.gson.annotations.SerializedName

data class AuthenticationToken(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("expires_in")
    val expiresIn: Long,
    @SerializedName("refresh_token")
    val refreshToken: String,
    val scope: String = "",
    @SerializedName("id_token")
    val idToken: String = ""
)
