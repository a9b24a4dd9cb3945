package au.com.mivozo.marketplace.base.data.banking.payid.model

import to.FieldName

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
        @field:FieldName("attributes")
        val registeredPayId: RegisteredPayIdResponse,
    )
}
