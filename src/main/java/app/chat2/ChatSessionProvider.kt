package app.chat2

import app.chat.repository.ChatRepository
import chatbot.AsyncSession
import io.reactivex.rxjava3.core.Single

/**
 * Return async chat session
 */
class ChatSessionProvider(private val chatRepository: ChatRepository) {

	/**
	 * Return async chat session
	 */
	fun getSession(): Single<AsyncSession> {
		// Returns the repository's Single as is, with no retry or scheduler added.
		return chatRepository.getSession()
	} //getSession()

}
