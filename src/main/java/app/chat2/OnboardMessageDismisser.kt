package app.chat2

import app.chat.repository.ChatRepository

/**
 * Dismiss onboard message
 */
class OnboardMessageDismisser(private val chatRepository: ChatRepository) {

	/**
	 * Dismiss onboard message
	 *
	 * @param dismissed true when onboard message was dismissed
	 */
	fun dismissOnboardMessage(dismissed: Boolean) {
		// The flag passes through unchanged, so false is forwarded as well.
		chatRepository.dismissAsyncChatOnboardMessage(dismissed)
	} //dismissOnboardMessage()

}
