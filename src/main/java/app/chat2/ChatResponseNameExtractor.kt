package app.chat2

import chatbot.ChatResponseMessage

/**
 * Extract name from chatbot response
 */
class ChatResponseNameExtractor {

	/**
	 * Extract name from chatbot response
	 */
	fun extractName(chatResponse: ChatResponseMessage): String? {
		// The name comes from userId; null when chatbotState is missing.
		return chatResponse.chatbotState?.secureLiveChatUserId
	} //extractName()

}
