package app.chat2

import app.chat.repository.ChatbotRepository

/**
 * Clear chatbot context
 */
class ChatbotContextClearer(private val chatbotRepository: ChatbotRepository) {

	/**
	 * Clear chatbot context
	 */
	fun clearContext() {
		// Delegates directly; any exception from the repository reaches the caller unchanged.
		chatbotRepository.clearContext()
	} //clearContext()

}
