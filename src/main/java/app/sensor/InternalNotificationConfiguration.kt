/*
 * Pairs a notification ID with a NotificationCompat extender that customizes its builder.
 */
package app.sensor

import androidx.core.app.NotificationCompat

data class InternalNotificationConfiguration(
    val notificationId: Int,
    val notificationExtender: NotificationCompat.Extender,
)
