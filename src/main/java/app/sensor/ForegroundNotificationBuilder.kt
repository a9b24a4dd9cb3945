/*
 * Prepares a notification builder for a foreground service. Tapping the notification opens the
 * app's launch intent, and the configured extender is applied before anything else is patched. On
 * Android O and later a low-importance channel is created and set on the builder. A bundled small
 * icon fills in when none is usable, and priority is raised to high. Callers get the builder back,
 * not a built notification.
 */
package app.sensor

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

class ForegroundNotificationBuilder(
    private val context: Context,
    private val notificationConfiguration: InternalNotificationConfiguration
) {

    fun build(): NotificationCompat.Builder {
        val intent = context.packageManager.getLaunchIntentForPackage(context.applicationInfo.packageName)
        val notificationBuilder = NotificationCompat.Builder(context, "")
            .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
            .extend(notificationConfiguration.notificationExtender)
        // Built only to read the channelId and smallIcon the extender left; later changes go to
        // the builder, not to this object.
        val notification = notificationBuilder.build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = notification.channelId.ifEmpty {
                "tmo_foreground_service"
            }
            val notificationChannel = NotificationChannel(
                channelId,
                context.getString(R.string.notification_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
            notificationBuilder.setChannelId(channelId)
        }
        if (notification.smallIcon == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && notification.smallIcon.resId == 0) {
            notificationBuilder.setSmallIcon(R.drawable.ic_priority_high_white_18dp)
        }
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        return notificationBuilder
    }
}
