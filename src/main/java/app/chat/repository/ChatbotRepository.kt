package app.chat.repository

import chatbot.ChatMessage
import chatbot.OptionSelectedMessage
import io.reactivex.rxjava3.core.Observable

/**
 * The help chatbot: a query (typed text or a chosen option) goes out with the conversation context
 * the repository keeps, and the bot's reply comes back one message at a time.
 */
interface ChatbotRepository {
    fun getResponse(query: OptionSelectedMessage): Observable<ChatMessage>

    /** Starts the next conversation afresh, without the context of the last one. */
    fun clearContext()
}
