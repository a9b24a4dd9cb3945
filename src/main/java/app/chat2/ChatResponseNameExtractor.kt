package app.chat2

import chatbot.ChatResponse2

/**
 * Extract name from chatbot response
 */
class ChatResponseNameExtractor {

	/**
	 * Extract name from chatbot response
	 */
	fun extractName(chatResponse: ChatResponse2): String? {
		// The name comes from userId; null when chatbotState is missing.
		return chatResponse.chatbotState?.secureLiveChatUserId
	} //extractName()

}
