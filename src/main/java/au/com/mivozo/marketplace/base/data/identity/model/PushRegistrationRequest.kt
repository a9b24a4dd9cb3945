/*
 * Holds a push token that Gson writes under the JSON key deviceToken rather than pushToken.
 */
package au.com.mivozo.marketplace.base.data.identity.model

import com.google.gson.annotations.SerializedName
data class PushRegistrationRequest(
    @SerializedName("deviceToken")
    val pushToken: String,
)
