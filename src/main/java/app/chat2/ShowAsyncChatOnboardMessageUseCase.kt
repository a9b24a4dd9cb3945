package app.chat2

import app.chat.repository.ChatRepository

/**
 * Whether the async chat still shows its onboarding message
 */
class ShowAsyncChatOnboardMessageUseCase(private val chatRepository: ChatRepository) {

	fun showOnboardMessage(): Boolean = chatRepository.showAsyncChatOnboardMessage()

}
