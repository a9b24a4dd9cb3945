/*
 * Response to enrolment, holding a status and a titled message.
 */
package au.com.mivozo.marketplace.base.data.banking.payid.model

data class EnrolPayIdResponse(
    val status: String,
    val message: Message,
) {

    class Message(
        val title: String,
        val detail: String
    )
}
