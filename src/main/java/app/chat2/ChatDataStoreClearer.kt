package app.chat2

import app.chat.repository.ChatRepository

/**
 * Clear chat data store
 */
class ChatDataStoreClearer(private val chatRepository: ChatRepository) {

	/**
	 * Clear chat data store
	 */
	fun clearDataStore() {
		// Delegates directly; any exception from the repository reaches the caller unchanged.
		chatRepository.clearDataStore()
	} //clearDataStore()

}
