package app.chat2

import app.chat.ChatEventType
import chatbot.EventList

/**
 * Map chat event string type into [ChatEventType] enum
 */
class ExtendedChatEventTypeMapper {

	/**
	 * Map chat event type into ChatEventType enum
	 *
	 * @param event chat event event to map
	 * @return mapped event type
	 */
	fun mapEventType(event: EventList.Event): ChatEventType {
		// Unlike ChatEventTypeMapper, an agent DROPPED event maps to AGENT_EXITED, and USER_EXITED
		// is not matched here.
		return if (
			event.userType == "GUEST" && event.type == ChatEventType.USER_ENTERED.value
		) {
			// guest entered event
			ChatEventType.USER_ENTERED

		} else if (event.userType == "AGENT" && event.type == ChatEventType.USER_ENTERED.value) {

			// agent entered the chat
			ChatEventType.AGENT_ENTERED

		} else if (event.userType == "AGENT" && event.type == ChatEventType.DROPPED.value) {

			// agent exited the chat
			ChatEventType.AGENT_EXITED

		} else if (event.userType == "GUEST" && event.type == ChatEventType.ATTACHMENT_MESSAGE_RECEIVED.value) {

			// customer sent a message with attachemnt
			ChatEventType.ATTACHMENT_MESSAGE_SENT

		} else when (event.type) {

			ChatEventType.MESSAGE_RECEIVED.value -> {
				ChatEventType.MESSAGE_RECEIVED
			}

			ChatEventType.AGENT_TYPING.value -> {
				ChatEventType.AGENT_TYPING
			}

			ChatEventType.TRANSFER_TO_QUEUE.value -> {
				ChatEventType.TRANSFER_TO_QUEUE
			}

			ChatEventType.TRANSFER_CHAT.value -> {

				// A transfer without serverId is reported as UNKNOWN, so TRANSFER_CHAT from this
				// mapper always has a serverId.
				if (event.serverId != null) {
					ChatEventType.TRANSFER_CHAT
				} else {
					ChatEventType.UNKNOWN
				} //else...

			}
			else -> {
				ChatEventType.UNKNOWN
			} //else
		}//when
	}//mapEventType()

}
