/*
 * Receives push messages and turns each one that has a notification payload into a
 * NotificationEvent chosen by its alertType data field. The event is posted as a system
 * notification whose tap opens SplashActivity with the matching deep link route. showNotification
 * first invalidates the cached data for that route, then builds the intent, the PendingIntent and
 * the notification. Token refreshes are compared against the token held by the injected
 * FirebasePushService.
 */
package au.com.mivozo.marketplace.base.application

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivity
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import app.push.FirebasePushService
import app.res.AppColors
import app.res.ResourceIds
import strings.StringRes
import app.datetime.CalendarUtils
import app.datetime.findMatchingDeepLinkType
import app.datetime.getDeepLinkParam
import app.datetime.toUri
import formatting.AlertType
import formatting.NavigationLabel
import deeplink.QuickAction
import notification.CacheInvalidatorManager
import repository.NotificationsRepository
import notification.NotificationEvent
import logging.Logger
import intents.getIntentFlags
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
internal class MivozoMessagingService : MivozoMessagingServiceBase() {

    @Inject
    lateinit var firebaseRepository: FirebasePushService

    @Inject
    lateinit var notificationsCacheInvalidatorRepository: CacheInvalidatorManager

    @Inject
    lateinit var notificationRepository: NotificationsRepository

    @Inject
    lateinit var identityRepository: IdentityRepository

    /**
     * Builds and posts one notification for the event; the first half of deeplinkRouterToUri is
     * the route and the second is the optional screen name.
     */
    private fun showNotification(event: NotificationEvent) {
        // Cache invalidation for the route happens before the notification is posted, so it runs
        // even if the user never taps the notification.
        notificationsCacheInvalidatorRepository.invalidate(event.deeplinkRouterToUri.first)

        // Creates an Intent for the activity you want to start.
        val splashIntent = SplashActivity.newIntent(
            context = this,
            deeplinkRouter = event.deeplinkRouterToUri.first.name,
        ).apply {
            // The screen name extra is added only when present; SplashActivity always receives the
            // route name.
            event.deeplinkRouterToUri.second?.let { deeplinkScreenName ->
                putExtra("deeplinkScreenName", deeplinkScreenName)
            }
        }

        // Create a PendingIntent and add the Intent to it.
        val notificationId = CalendarUtils.nowMillis().toInt()
        val splashPendingIntent: PendingIntent? = PendingIntent.getActivity(
            this, notificationId, splashIntent, getIntentFlags()
        )
        // channelId is a string resource id that is resolved to the channel id; on Android 8 and
        // later the channel must already exist or the notification is not shown.
        val builder: Notification = NotificationCompat.Builder(
            this, 
            resources.getString(event.channelId)
        ).apply {
            setSmallIcon(ResourceIds.notificationIcon)
            setColor(ContextCompat.getColor(this@MivozoMessagingService, AppColors.notificationColor))
            setContentTitle(event.title)
            setContentText(event.body)
            // Tapping the notification dismisses it.
            setAutoCancel(true)
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            setContentIntent(splashPendingIntent)
        }.build()

        val notificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.notify(notificationId, builder)
    }

    /**
     * Data-only messages have no notification payload and are ignored here.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.notification?.let { notification ->

            val alertType = remoteMessage.data["alertType"]
            val deeplinkScreenName = remoteMessage.data["deeplinkScreenName"]

            deeplinkScreenName?.toUri()?.let { uri ->
                uri.findMatchingDeepLinkType { deeplinkScreenName }
            }

            // deepLinkParam is only consulted by the fallback branch below.
            val deepLinkParam = deeplinkScreenName?.getDeepLinkParam(
                deepLinkType = NavigationLabel.NotificationDetail
            )

            // Known alert types map to fixed routes and channels: weather and claims use the
            // alerts channel, claim details uses the general channel and async chat uses the chat
            // channel. A missing or unknown alertType falls through to else.
            val event = when {
                     // region Weather alert
                    alertType == AlertType.WEATHER.value -> NotificationEvent(
                        title = notification.title,
                        body = notification.body,
                        deeplinkRouterToUri = Pair(QuickAction.DEEP_LINK_WEATHER_ALERT, deeplinkScreenName),
                        channelId = StringRes.alertsNotificationChannel
                    )// endregion
                    
                     // region Claims alert
                    alertType == AlertType.CLAIMS.value  -> NotificationEvent(
                        title = notification.title,
                        body = notification.body,
                        deeplinkRouterToUri = Pair(QuickAction.DEEP_LINK_CLAIMS, deeplinkScreenName),
                        channelId = StringRes.alertsNotificationChannel
                    )// endregion

                     // region MyClaims alert
                    alertType == AlertType.CLAIM_DETAILS.value -> NotificationEvent(
                        title = notification.title,
                        body = notification.body,
                        deeplinkRouterToUri = Pair(QuickAction.DEEP_LINK_CLAIM_DETAILS, deeplinkScreenName),
                        channelId = StringRes.generalNotificationChannel
                    )// endregion

                     // region Async Chat Initiate
                    alertType == AlertType.ASYNC_CHAT.value -> NotificationEvent(
                        title = notification.title,
                        body = notification.body,
                        deeplinkRouterToUri = Pair(QuickAction.DEEP_LINK_ASYNC, deeplinkScreenName),
                        channelId = StringRes.chatNotificationChannel
                    )// endregion

                     // region General / Fallback Notification
                    else -> {
                        // Example: an unknown alertType whose screen name yields no
                        // NotificationDetail parameter is logged, and onMessageReceived returns
                        // without posting anything.
                        if (deepLinkParam == null) {
                            Logger.warn("No matching dispatch operation for notification with deepLinkScreenName: $deeplinkScreenName")
                            return
                        } else {
                            NotificationEvent(
                                title = notification.title,
                                body = notification.body,
                                deeplinkRouterToUri = Pair(
                                    QuickAction.DEEP_LINK_NOTIFICATION_DETAILS,
                                    deeplinkScreenName
                                ),
                                channelId = StringRes.generalNotificationChannel
                            )
                        }
                    }
                    // endregion
            }

            showNotification(event)
        }
    }

    /**
     * When the refreshed token differs from the stored one, the stored token is invalidated; an
     * equal token leaves it untouched.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        if (firebaseRepository.firebaseCloudMessagingToken != token) {
            firebaseRepository.invalidateFirebaseCloudMessagingToken()
        }
    }
}
