/*
 * Holds the fields of one push notification read from a Firebase RemoteMessage's data map, plus a
 * notification ID that the receiving service sets afterwards. newInstance reads target_view,
 * target_url, custom_text and target_friend_id from the data map. It builds a message only when
 * the push carries a collapse key, a target view or custom text, and returns null otherwise. The
 * companion keeps the fixed notification IDs that the service assigns to each kind of message.
 */
package com.talvario.sdk

import com.talvario.sdk.types.MessageUUID
import com.google.firebase.messaging.RemoteMessage

/**
 * Only noteId and messageUUID are var. noteId stays 0 until the service maps the message to one of
 * the NOTE_ID constants.
 */
data class PushMessage(
    @JvmField
    val targetView: String?,
    @JvmField
    val targetUrl: String?,
    @JvmField
    val customText: String?,
    /** Indicates the targeted friend's id, or -1 */
    @JvmField
    val targetFriendId: Int?,
    /** Notification ID */
    @JvmField
    var noteId: Int = 0,
    @JvmField
    var messageUUID: MessageUUID?,
) {
    companion object {
        /**
         * These are fixed notification IDs, so posting again under the same ID reuses that slot
         * for each message kind.
         */
        const val NOTE_ID_FRIEND_REQUESTS = 45012
        const val NOTE_ID_NEW_FRIENDS = 45014
        const val NOTE_ID_NEW_RESULTS = 45015
        const val NOTE_ID_NEW_ACHIEVEMENTS = 45016
        const val NOTE_ID_FB_CONNECT = 45017

        // IDs of the informational notifications
        @JvmField
        val INFO_NOTE_LIST = intArrayOf(
            NOTE_ID_FRIEND_REQUESTS,
            NOTE_ID_NEW_FRIENDS,
            NOTE_ID_NEW_RESULTS,
            NOTE_ID_NEW_ACHIEVEMENTS
        )

        const val NOTIFICATIION_OPEN_FB_DIALOG = "com.talvario.drivewell.NOTIFICATION_OPEN_FB_DIALOG"
        const val NOTIFICATION_TARGET_FRIEND_ID = "com.talvario.drivewell.NOTIFICATION_TARGET_FRIEND_ID"

        /** Read out a message from the given [RemoteMessage]. */
        @JvmStatic
        fun newInstance(message: RemoteMessage, deviceID: String?, userID: Long?): PushMessage? {
            val data = message.data
            val collapseKey = message.collapseKey
            val targetView = data["target_view"]
            val targetUrl = data["target_url"]
            val customText = data["custom_text"]
            // A missing or non-numeric value becomes -1, so this path never yields a null id. For
            // example, "12a" gives -1.
            val targetFriendId = data["target_friend_id"]?.toIntOrNull() ?: -1
            // A push carrying only target_url fails this check and yields null.
            if (collapseKey != null || targetView != null || customText != null) {
                return PushMessage(
                    targetView = targetView,
                    targetUrl = targetUrl,
                    customText = customText,
                    targetFriendId = targetFriendId,
                    messageUUID = MessageUUID.newInstance(data, deviceID, userID),
                )
            } else {
                return null
            }
        }
    }
}
