package app.chat2

import app.chat.repository.ChatbotRepository
import chatbot.ChatMessage
import chatbot.OptionSelectedMessage
import io.reactivex.rxjava3.core.Observable

/**
 * Send a query (typed text or a chosen option) to the chatbot; the reply comes back message by message
 */
class SendChatbotQueryUseCase(private val chatbotRepository: ChatbotRepository) {

	fun execute(query: OptionSelectedMessage): Observable<ChatMessage> = chatbotRepository.getResponse(query)

	operator fun invoke(query: OptionSelectedMessage): Observable<ChatMessage> = execute(query)

}
