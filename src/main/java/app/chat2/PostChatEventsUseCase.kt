package app.chat2

import app.chat.repository.ChatRepository
import chatbot.EventList
import io.reactivex.rxjava3.core.Single

/**
 * Send a message into the live chat; the reply holds the chat's events
 */
class PostChatEventsUseCase(private val chatRepository: ChatRepository) {

	fun postChatEvent(text: String): Single<EventList> = chatRepository.postEvents(text)

	fun post(text: String): Single<EventList> = postChatEvent(text)

}
