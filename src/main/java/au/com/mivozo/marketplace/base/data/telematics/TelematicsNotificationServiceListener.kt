/*
 * Supplies the notifications the telematics SDK service asks for, choosing the body text from the
 * service state while every notification shares one title, icon, colour, sound and tap action.
 * Each state branch calls buildNotification, which takes its channel id from
 * getNotificationChannelId and attaches a PendingIntent that opens SplashActivity with the
 * motor-connect deep link. The channel getters fall back to constants when given a null context.
 */
package au.com.mivozo.marketplace.base.data.telematics

import deeplink.QuickAction
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivity
import com.talvario.sdk.CmtService
import com.talvario.sdk.CmtServiceListener
import com.talvario.sdk.types.ServiceState
import app.ui.util.intentFlags
import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources

class TelematicsNotificationServiceListener(
    service: CmtService,
) : CmtServiceListener(service) {
    /**
     * Casts the wrapped service to Context; a CmtService that is not a Context would throw
     * ClassCastException on first use.
     */
    private val context get() = cmtService as Context

    /**
     * The title is the same for every state and only the body text varies; any state not listed
     * falls through to the no-auth text.
     */
    override fun getNotification(state: ServiceState): Notification =
        when (state) {
            // Recording and impact share the recording text.
            ServiceState.ACTIVE_RECORDING, ServiceState.ACTIVE_IMPACT -> context.buildNotification(
                context.getString(StringResources.notificationTitle),
                context.getString(StringResources.notificationRecordingText)
            )
            ServiceState.SUSPENDED -> context.buildNotification(
                context.getString(StringResources.notificationTitle),
                context.getString(StringResources.notificationSuspendedText)
            )
            ServiceState.NO_AUTH -> context.buildNotification(
                context.getString(StringResources.notificationTitle),
                context.getString(StringResources.notificationNoAuthText)
            )
            ServiceState.ACTIVE_IDLE -> context.buildNotification(
                context.getString(StringResources.notificationTitle),
                context.getString(StringResources.notificationIdleText)
            )
            ServiceState.ACTIVE_SEARCHING -> context.buildNotification(
                context.getString(StringResources.notificationTitle),
                context.getString(StringResources.notificationSearchingText)
            )
            // Both missing-permission states share one message.
            ServiceState.ACTIVE_IDLE_LOCATION_PERMISSION_MISSING,
            ServiceState.ACTIVE_IDLE_ACTIVITY_RECOGNITION_PERMISSION_MISSING ->
                context.buildNotification(
                    context.getString(StringResources.notificationTitle),
                    context.getString(StringResources.notificationPermissionMissingText)
                )

            else -> context.buildNotification(
                context.getString(StringResources.notificationTitle),
                context.getString(StringResources.notificationNoAuthText)
            )
        }

    /**
     * The parameter named context is a ServiceState and shadows the property, so this.context is
     * needed to reach the service's Context.
     */
    override fun getFleetNotification(context: ServiceState): Notification =
        this.context.buildNotification(UNUSED_NOTIFICATION, UNUSED_NOTIFICATION)

    override fun getNotificationChannelName(context: Context?): CharSequence =
        context?.getString(StringResources.notificationChannelName) ?: DEFAULT_CHANNEL_NAME

    /**
     * With a null context the description falls back to DEFAULT_CHANNEL_NAME, the same text as the
     * channel name.
     */
    override fun getNotificationChannelDescription(context: Context?): String =
        context?.getString(StringResources.notificationChannelDescription) ?: DEFAULT_CHANNEL_NAME

    override fun getNotificationChannelId(context: Context?): String =
        context?.getString(StringResources.notificationChannelId) ?: DEFAULT_CHANNEL_ID

    /**
     * Returns the same id whatever the state.
     */
    override fun getNotificationId(): Int = DEFAULT_NOTIFICATION_ID

    private fun Context.buildNotification(
        title: String,
        text: String,
    ): Notification {
        val pendingIntent = buildDefaultIntent()
        // The channel id is looked up with a non-null context, so it is the resource value that
        // getNotificationChannelId returns for a real context. BigTextStyle repeats the text so a
        // long message can expand past one line.
        return NotificationCompat.Builder(
            this,
            getNotificationChannelId(this)
        )
            .setSmallIcon(ResourceIds.notificationSmallIcon)
            .setColor(ContextCompat.getColor(this, AppColors.notificationColor))
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .apply { setContentIntent(pendingIntent) }
            .build()
    }

    /**
     * Each call uses DEFAULT_REQUEST_CODE, 0, and an intent with the same action, so the
     * PendingIntents built for different states match one another; intentFlags decides how an
     * existing match is reused or updated.
     */
    private fun buildDefaultIntent(): PendingIntent {
        return PendingIntent.getActivity(
            context,
            DEFAULT_REQUEST_CODE,
            SplashActivity
                .createIntent(context, deeplinkRouter = QuickAction.DEEP_LINK_MOTOR_CONNECT.name)
                .setAction(QuickAction.DEEP_LINK_MOTOR_CONNECT.name),
            intentFlags
        )
    }

    private companion object {
        const val DEFAULT_CHANNEL_ID = "default_channel_id"
        const val DEFAULT_CHANNEL_NAME = "Default Channel"
        const val DEFAULT_NOTIFICATION_ID = 81758075
        const val DEFAULT_REQUEST_CODE = 0
        const val UNUSED_NOTIFICATION = "Not in use"
    }
}
