package chat

/**
 * A phone number offered in a chatbot response; tapping it dials the number.
 */
class ResponseLinkItem(
    val phoneNumber: String?,
    text: String?
) : ContentItem(text)
