/*
 * Gson model for the "amr" array. The list itself and every field of each entry may be null.
 */
package au.com.mivozo.marketplace.base.data.identity.model

import com.google.gson.annotations.SerializedName
data class AuthenticationMethodReferenceResponse(
    @SerializedName("amr")
    val authenticationMethodReferences: List<AuthenticationMethodReference>?
) {
    data class AuthenticationMethodReference(
        val type: String?,
        val subtype: String?,
        val enabled: Boolean?
    )
}
