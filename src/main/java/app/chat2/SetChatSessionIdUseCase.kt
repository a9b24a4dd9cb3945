package app.chat2

import app.chat.repository.ChatRepository

/**
 * Keep the id of the live chat session for the calls that follow
 */
class SetChatSessionIdUseCase(private val chatRepository: ChatRepository) {

	fun setChatSessionId(sessionId: String) {
		chatRepository.setChatSessionId(sessionId)
	}

	operator fun invoke(sessionId: String) = setChatSessionId(sessionId)

}
