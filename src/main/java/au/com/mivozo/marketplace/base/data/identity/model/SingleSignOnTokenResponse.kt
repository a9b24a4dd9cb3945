/*
 * Parses a single sign-on reply, with Gson mapping the JSON keys oam-master-token and id_token
 * onto two nullable token fields.
 */
package au.com.mivozo.marketplace.base.data.identity.model

import com.google.gson.annotations.SerializedName
data class SingleSignOnTokenResponse(
    @SerializedName("oam-master-token")
    val token: String?,
    @SerializedName("id_token")
    val forgeRockToken: String?,
)
