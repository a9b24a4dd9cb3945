package app.chat2

import app.chat.repository.ChatRepository

/**
 * Secure live chat status checker
 */
class SecureLiveChatStatusChecker(private val chatRepository: ChatRepository) {

	/**
	 * Finds if given secure chat is still active
	 */
	fun isSecureLiveChatActive(): Boolean {
		// Reads the repository status on each call; nothing is cached here.
		return chatRepository.getSecureLiveChatStatus()
	} //isSecureLiveChatActive()

}
