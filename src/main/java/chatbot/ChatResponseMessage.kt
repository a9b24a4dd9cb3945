/*
 * Carries a reply's text along with optional extras, all typed by the nested classes below.
 */
package chatbot

import java.net.URI

/**
 * Only suggestedQuestions defaults to an empty list. Every other extra defaults to null, and
 * domains cannot be read from outside the class.
 */
class ChatResponseMessage(
    message: String,
    val urls: List<ChatResponseUrl>? = null,
    val phoneNumbers: List<ChatResponsePhoneNumber>? = null,
    val option: Option? = null,
    val chatbotState: ChatbotAIState? = null,
    val suggestedQuestions: List<SuggestedQuestion>? = emptyList(),
    private val domains: List<Domain>? = null
) : ChatMessage(message) {

    data class ChatResponseUrl(
        val link: URI?,
        val text: String?,
        val displayType: DisplayType
    )

    enum class DisplayType {
        AUTHENTICATED, NATIVE, DEFAULT
    }

    data class ChatResponsePhoneNumber(
        val number: String?,
        val text: String?
    )

    data class ChatbotAIState(
        val secureLiveChatServerId: String?,
        val secureLiveChatUserId: String?
    )

    data class SuggestedQuestion(
        val responseText: String,
        val displayText: String
    )

    /**
     * Key and value are private, so only the generated equals, hashCode and toString expose them.
     */
    data class Domain(
        private val key: String,
        private val value: String
    )
}
