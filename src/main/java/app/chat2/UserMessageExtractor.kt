package app.chat2

import app.chat.ChatEventType
import chatbot.EventList

/**
 * Extract user message
 */
class UserMessageExtractor {

	/**
	 * Extract user message from this async chat event
	 */
	fun extractUserMessage(event: EventList.Event): String? {
		// Any non-AGENT userType passes, including null. The value returned is userId.
		return if (event.userType != "AGENT" && event.type == ChatEventType.USER_ENTERED.value) {
			event.userId
		} else {
			null
		}
	} //extractUserMessage()

}
