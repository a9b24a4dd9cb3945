package app.chat2

import chatbot.ChatResponseMessage

/**
 * Extract response id from chat message
 */
class ChatResponseIdExtractor {

	/**
	 * Extract response id from chat message
	 */
	fun extractId(chatResponse: ChatResponseMessage): String? {
		// Null when the response has no chatbotState or that state has no serverId.
		return chatResponse.chatbotState?.secureLiveChatServerId
	} //extractId()

}
