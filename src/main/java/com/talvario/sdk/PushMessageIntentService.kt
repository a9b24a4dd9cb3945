/*
 * Receives Firebase push messages and sends each one either to the remote action dispatcher or to
 * a posted notification. onMessageReceived first tries to turn the message into a remote action.
 * If the dispatcher reports it handled, processing stops there. Otherwise it builds a PushMessage,
 * and onCmtMessageReceived maps the collapse key or target view to a notification ID, records a
 * received event through the dispatcher, and posts through the NotificationHelper that the
 * subclass supplies. The dispatcher is created once per service instance, on first use.
 */
package com.talvario.sdk

import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Firebase Messaging Service receives and processes push messages sent to this application.
 */
abstract class PushMessageIntentService : FirebaseMessagingService() {

    /**
     * This is created on first use rather than at construction, so applicationContext is read only
     * once the service is running.
     */
    private val remoteActionDispatcher: Lazy<RemoteActionDispatcher> = lazy {
        RemoteActionDispatcher.get(DefaultCoreEnv(applicationContext))
    }

    abstract fun getNotificationHelper(context: Context): NotificationHelper

    /**
     * Allows user to specify custom target view name
     */
    open fun getTargetView(targetView: String?): String? {
        // By default the value is returned unchanged. Subclasses can override this to rename or
        // drop the view before the mapping below.
        return targetView
    }

    /**
     * Called after the message is parsed
     */
    fun onCmtMessageReceived(
        pushMessage: PushMessage,
        data: Map<String, String>?,
        collapseKey: String?
    ) {
        var msg = pushMessage
        // copy is needed because targetView is a val. The copy carries noteId and messageUUID
        // over.
        msg = msg.copy(targetView = getTargetView(msg.targetView))
        CLog.v(
            TAG,
            "targetView=" + msg.targetView + " targetUrl=" + msg.targetUrl + " customText=" + msg.customText
        )

        // associate note ids with collapse keys
        if (PUSH_MESSAGE_NEW_FRIEND_REQUEST == collapseKey) {
            msg.noteId = PushMessage.NOTE_ID_FRIEND_REQUESTS
        } else if (PUSH_MESSAGE_NEW_FRIENDS == collapseKey) {
            msg.noteId = PushMessage.NOTE_ID_NEW_FRIENDS
        } else if (PUSH_MESSAGE_NEW_RESULTS == collapseKey) {
            msg.noteId = PushMessage.NOTE_ID_NEW_RESULTS
            // Only the new-results case schedules a background fetch in addition to the
            // notification.
            FetchNewResultsWorker.schedule(this)
        } else if ("ACHIEVEMENTS" == msg.targetView) {
            msg.noteId = PushMessage.NOTE_ID_NEW_ACHIEVEMENTS
        } else if ("FBCONNECT" == msg.targetView) {
            msg.noteId = PushMessage.NOTE_ID_FB_CONNECT
        } else if (msg.targetView == null && msg.customText == null) {
            CLog.w(
                TAG,
                "Received a push with content that this app does not know how to handle:targetView=" + msg.targetView + " targetUrl=" + msg.targetUrl + " customText=" + msg.customText
            )
            // Returning here skips both the received-event record and the notification.
            return  //cancel all processing
        }

        CLog.v("PushMessageIntentService", "msg=$msg")
        // data is passed through as given and may be null.
        getRemoteActionDispatcher().processAction(
            RemoteAction.make("record_notification_received_event", data)
        )
        getNotificationHelper(this).postNotification(msg, null)
    }

    /**
     * Listens to messages from firebase. Associates noteIds for application server requests.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val collapseKey = message.collapseKey
        CLog.i(TAG, "Received new push notification message: collapse key: $collapseKey, data: ${message.data}")

        // getRemoteAction returns an action for any message with a collapse key. Such pushes reach
        // the notification path only when the dispatcher returns false.
        if (processCmtActionFromMessage(message)) {
            return
        }

        val coreEnv = DefaultCoreEnv(applicationContext)
        // The device and user IDs are used only to build the MessageUUID.
        val msg = PushMessage.newInstance(
            message = message,
            deviceID = coreEnv.getConfiguration().getDeviceID(),
            userID = coreEnv.getUserManager().getUserID()
        )
        if (msg != null) {
            for (key in message.data.keys) {
                CLog.v(TAG, key + " -> " + message.data[key])
            }
            onCmtMessageReceived(msg, message.data, collapseKey)
        } else {
            CLog.w(
                TAG,
                "unexpected message: collapseKey=$collapseKey targetView=null" +
                        "customText=null message=$message"
            )
        }
    }

    /**
     * Returns the dispatcher's result, or false when the message has no remote action.
     */
    protected fun processCmtActionFromMessage(message: RemoteMessage): Boolean {
        val remoteAction = message.getRemoteAction()
        return if (remoteAction != null) {
            getRemoteActionDispatcher().processAction(remoteAction)
        } else {
            false
        }
    }

    private fun getRemoteActionDispatcher(): RemoteActionDispatcher {
        return remoteActionDispatcher.value
    }

    companion object {
        const val TAG = "PushMessageIntentService"
        const val PUSH_UPLOAD_TICKS = "UPLOAD_TICKS"
        const val PUSH_UPLOAD_DEVICE_LOGS = "UPLOAD_DEVICE_LOGS"
        const val PUSH_MESSAGE_NEW_FRIEND_REQUEST = "NEW_FRIEND_REQUESTS"
        const val PUSH_MESSAGE_NEW_FRIENDS = "NEW_FRIENDS"
        const val PUSH_MESSAGE_NEW_RESULTS = "NEW_RESULTS"
        const val PUSH_MESSAGE_REQUEST_LOCATION = "REQUEST_LOCATION"
        const val PUSH_REQUEST_SCHEDULE = "REQUEST_SCHEDULE"
        const val PUSH_ENABLE_FOREGROUND_SERVICE = "ENABLE_FOREGROUND_SERVICE"

        const val JOB_DOWNLOAD_NEW_RESULTS = 6224021
        const val JOB_DOWNLOAD_TARGET_VIEW = 6224022

        /**
         * This is the data field holding a JSON object whose COMMAND_NAME_KEY entry names the
         * command.
         */
        const val DATA_KEY = "cmt_command"
        const val COMMAND_NAME_KEY = "name"
    }
}
