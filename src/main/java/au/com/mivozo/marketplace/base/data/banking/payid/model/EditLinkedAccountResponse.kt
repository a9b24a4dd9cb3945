/*
 * Response to a linked-account edit, carrying a status, a titled message and the resulting PayId.
 */
package au.com.mivozo.marketplace.base.data.banking.payid.model

import com.google.gson.annotations.SerializedName
data class EditLinkedAccountResponse(
    val status: String,
    val message: Message,
    val payId: PayId
) {
    data class Message(
        val title: String,
        val detail: String
    )

    data class PayId(
        val id: String,
        @field:SerializedName("attributes")
        val registeredPayId: RegisteredPayIdResponse,
    )
}
