package app.chat2

import app.chat.ChatEventType
import chatbot.EventList

/**
 * Map chat event string type into [ChatEventType] enum
 */
class ChatEventTypeMapper {

	/**
	 * Map async chat event into chat event
	 *
	 * @param event event server side event to map
	 * @return mapped chat event type
	 */
	fun mapEventType(event: EventList.Event): ChatEventType {

		// Branches are checked in order, so userType-specific matches win before the type-only
		// fallback. A guest exit or an agent attachment ends up as UNKNOWN.
		return if (
			event.userType == "GUEST" && event.type == ChatEventType.USER_ENTERED.value
		) {
			// guest entered event
			ChatEventType.USER_ENTERED

		} else if (event.userType == "AGENT" && event.type == ChatEventType.USER_ENTERED.value) {

			// agent entered the chat
			ChatEventType.AGENT_ENTERED

		} else if (event.userType == "AGENT" && event.type == ChatEventType.USER_EXITED.value) {

			// agent exited the chat
			ChatEventType.AGENT_EXITED

		} else if (event.userType == "GUEST" && event.type == ChatEventType.ATTACHMENT_MESSAGE_RECEIVED.value) {

			// customer sent a message with attachemnt
			ChatEventType.ATTACHMENT_MESSAGE_SENT

		} else {

			// MESSAGE_RECEIVED maps for any userType. Other unmatched types become UNKNOWN unless
			// an agent sent DROPPED_ASYNC.
			when (event.type) {

				ChatEventType.MESSAGE_RECEIVED.value -> {
					ChatEventType.MESSAGE_RECEIVED
				}

				else -> {
					if (event.userType == "AGENT" && event.type == ChatEventType.DROPPED_ASYNC.value) {
						ChatEventType.DROPPED_ASYNC
					} else {
						ChatEventType.UNKNOWN
					}
				} //else
			}//when
		}
	}//mapEventType()

}
