/*
 * Holds chat state for the app. Two flags are read from and written to PreferenceStore under fixed
 * keys on every access. Session ids, agent count, live-chat status and two polling intervals sit
 * only in this object's fields. Callers read and set properties directly, and nothing here
 * validates or resets them.
 */
package au.com.mivozo.marketplace.common.data.chat

import au.com.mivozo.marketplace.common.data.chat.model.SecureLiveChatPollingConfiguration
import java.util.concurrent.TimeUnit
import checklist.PreferenceStore

class ChatDataStore {
    /**
     * Reads true until false is stored, so the onboarding message is shown by default.
     */
    var showAsyncOnboardMessage: Boolean
        get() = PreferenceStore.get(ASYNC_ONBOARD_MESSAGE_KEY, true)
        set(value) {
            PreferenceStore.put(ASYNC_ONBOARD_MESSAGE_KEY, value)
        }
    /**
     * Reads false until a value has been stored.
     */
    var isFileReadyToUpload: Boolean
        get() = PreferenceStore.get(FILE_UPLOAD_KEY, false)
        set(value) {
            PreferenceStore.put(FILE_UPLOAD_KEY, value)
        }
    /**
     * Unlike the two PreferenceStore-backed flags, these fields hold values only in this instance.
     */
    var chatSessionId: String? = null
    var liveChatAgentParticipantCount: Int = DEFAULT_SECURE_LIVE_CHAT_AGENT_COUNT
    var chatServerId: String? = null
    var secureLiveChatStatus: Boolean = false
    /**
     * By default the queue status is polled every 10 seconds, twice the 5-second events interval
     * below.
     */
    var secureLiveChatQueueStatusPollingTime: SecureLiveChatPollingConfiguration =
        SecureLiveChatPollingConfiguration(
            DEFAULT_SECURE_LIVE_CHAT_QUEUE_STATUS_POLLING_TIME,
            TimeUnit.SECONDS
        )
    var secureLiveChatEventsStatusPollingTime: SecureLiveChatPollingConfiguration =
        SecureLiveChatPollingConfiguration(
            DEFAULT_SECURE_LIVE_CHAT_EVENTS_POLLING_TIME,
            TimeUnit.SECONDS
        )

    private companion object {
        const val ASYNC_ONBOARD_MESSAGE_KEY = "S9AQsnd38dS9FDm"
        const val FILE_UPLOAD_KEY = "UEN8xS8anCA2"
        const val DEFAULT_SECURE_LIVE_CHAT_QUEUE_STATUS_POLLING_TIME = 10L
        const val DEFAULT_SECURE_LIVE_CHAT_EVENTS_POLLING_TIME = 5L
        const val DEFAULT_SECURE_LIVE_CHAT_AGENT_COUNT = 0
    }
}
