package repository

import app.notification3.Notification
import app.notification3.NotificationStatus
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.net.URI

/**
 * The customer's pull notifications, their read status, and the notification id, claim number
 * and deep links stored while a push notification is being opened.
 */
interface NotificationsRepository {
    fun getNotificationDetails(): Single<Notification>

    fun getAllNotifications(): Single<List<Notification>>

    fun getNotificationStatus(): Single<NotificationStatus>

    fun invalidateNotificationStatusCache()

    fun invalidateNotificationsCache()

    fun updateNotificationStatus(notificationId: String, status: String): Completable

    fun getStoredBankTransactionDeepLinkUri(): URI?

    fun clearStoredBankTransactionDeepLinkUri()

    fun getStoredClaimNumber(): String?

    fun storeClaimNumber(claimNumber: String?)

    fun clearStoredClaimNumber()

    fun clearStoredNotificationId()

    fun storeNotificationId(notificationId: String?)

    fun getStoredWeatherAlertDeepLinkUri(): URI?

    fun storeWeatherAlertDeepLinkUri(deepLinkUri: URI?)

    fun clearStoredWeatherAlertDeepLinkUri()

    fun clearStoredJalroBexPurchaseDeepLinkUri()
}
