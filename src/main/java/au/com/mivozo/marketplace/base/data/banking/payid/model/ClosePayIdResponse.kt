/*
 * Reply to a close request, giving status, target status and a title-and-detail message.
 */
package au.com.mivozo.marketplace.base.data.banking.payid.model

data class ClosePayIdResponse(
    val status: String,
    val targetStatus: String,
    val message: Message
) {
    class Message(
        val title: String,
        val detail: String
    )
}
