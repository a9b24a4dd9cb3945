/*
 * Chatbot screen state: messages, suggested questions and two fullscreen error flags.
 * hasFullscreenError reports true when either flag is set.
 */
package chatstate

import androidx.compose.runtime.internal.StabilityInferred
import chat.MessageItem
import chat.SuggestedQuestion

@StabilityInferred(parameters = 0)
data class ChatbotState(
    val chatbotMessages: MutableList<MessageItem> = mutableListOf(),
    val suggestedQuestions: List<SuggestedQuestion> = emptyList(),
    val showFullscreenNetworkError: Boolean = false,
    val showFullscreenGenericError: Boolean = false,
) {
    fun hasFullscreenError(): Boolean {
        return showFullscreenGenericError || showFullscreenNetworkError
    }
}
