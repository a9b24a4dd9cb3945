package app.chat2

import app.chat.repository.ChatRepository

/**
 * Forget the live chat agents counted so far
 */
class ResetSecureLiveChatAgentUseCase(private val chatRepository: ChatRepository) {

	operator fun invoke() {
		chatRepository.resetLiveChatAgentCount()
	}

}
