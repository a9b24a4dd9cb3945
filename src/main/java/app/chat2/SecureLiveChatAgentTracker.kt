package app.chat2

import app.chat.ChatEventType
import app.chat.repository.ChatRepository
import chatbot.EventList

/**
 * Event handler encapsulates the logic for handling secure live chat agent events.
 */
class SecureLiveChatAgentTracker(
	private val chatRepository: ChatRepository
) {
	/**
	 * The guard sits beside the removal, so this tracker never pushes the agent count below zero.
	 */
	companion object {
		/**
		 * Remove secure live chat agent if present
		 */
		private fun ChatRepository.removeAgentIfPresent() {
			// remove agent only if there's one in the count
			if (this.secureLiveChatAgentCount > 0) {
				removeSecureLiveChatAgent()
			}
		} //removeAgentIfPresent()
	} //companion object

	/**
	 * On agent accept is when we have an agent present for the secure live chat
	 */
	fun handleAgentEvent(event: EventList.Event): Boolean {

		// agent entered the chat?
		if (event.type == ChatEventType.USER_ENTERED.value
			&& event.userType == "AGENT"
		) {
			// add new agent to a repository
			chatRepository.addSecureLiveChatAgent()

		} else if (event.type == ChatEventType.DROPPED.value && event.userType == "AGENT") {

			// remove agent only if there's one in the count
			chatRepository.removeAgentIfPresent()

		} //else...

		// Reports the count after this event, so unrelated event types still return whether an
		// agent is present.
		return (chatRepository.secureLiveChatAgentCount >= 1)
	} //handleAgentEvent()

}
