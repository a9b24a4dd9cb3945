package app.chat2

import app.chat.repository.ChatRepository

/**
 * Keep the id of the live chat server that took the chat
 */
class SetChatServerIdUseCase(private val chatRepository: ChatRepository) {

	operator fun invoke(serverId: String?) {
		chatRepository.setChatServerId(serverId)
	}

}
