/*
 * Holds three strings that Gson reads from the JSON keys nonce, pem and tat into longer property
 * names.
 */
package au.com.mivozo.marketplace.base.data.banking.card.model

import com.google.gson.annotations.SerializedName
data class PinChangeRequestResponse(
    @SerializedName("nonce")
    val randomPinBlockSuffix: String,
    @SerializedName("pem")
    val publicEncryptionKey: String,
    @SerializedName("tat")
    val transactionAuthenticationToken: String
)
