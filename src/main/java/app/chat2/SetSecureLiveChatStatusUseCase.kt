package app.chat2

import app.chat.repository.ChatRepository

/**
 * Mark whether a secure live chat is running
 */
class SetSecureLiveChatStatusUseCase(private val chatRepository: ChatRepository) {

	operator fun invoke(status: Boolean) {
		chatRepository.setSecureLiveChatStatus(status)
	}

}
