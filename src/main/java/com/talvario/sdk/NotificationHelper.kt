package com.talvario.sdk

import android.graphics.Bitmap

/**
 * Posts the notification for a parsed push message; the app supplies it through
 * PushMessageIntentService.getNotificationHelper. largeIcon may be null for the default icon.
 */
interface NotificationHelper {
    fun postNotification(pushMessage: PushMessage, largeIcon: Bitmap?)
}
