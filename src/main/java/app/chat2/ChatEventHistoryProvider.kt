package app.chat2

import app.chat.repository.ChatRepository
import chatbot.EventList
import io.reactivex.rxjava3.core.Single

/**
 * Return chat event history
 */
class ChatEventHistoryProvider(private val chatRepository: ChatRepository) {

	/**
	 * Return chat event history
	 */
	fun getEventHistory(): Single<EventList> {
		return chatRepository.getEventHistory()
	} //getEventHistory()

}
