/*
 * Models a registered PayID with its alias, type, linked account, name and status; hasLinkedPayTo
 * defaults to false when the caller omits it.
 */
package au.com.mivozo.marketplace.base.data.banking.payid.model

import com.google.gson.annotations.SerializedName
data class RegisteredPayIdResponse(
    val alias: Alias,
    val type: String,
    val account: PayIdAccount,
    val name: String,
    val status: PayIdStatus,
    val hasLinkedPayTo: Boolean = false
) {
    /**
     * Gson maps the JSON "value" key onto display and "actualValue" onto value, so these property
     * names are the reverse of the JSON keys.
     */
    data class Alias(
        @field:SerializedName("value") val display: String,
        @field:SerializedName("actualValue") val value: String?
    )

    data class PayIdStatus(
        val value: String,
        val display: String?
    )
}
