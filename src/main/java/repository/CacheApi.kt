package repository

import app.notifications2.NotificationPreferences
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * The customer's notification preferences (payment alerts and thresholds) kept by the server and
 * cached on the device, plus the device-level notification permission.
 */
interface CacheApi {
    fun getNotificationPreferences(): Single<NotificationPreferences>

    fun updateNotificationPreferenceStatus(notificationPreferences: NotificationPreferences): Completable

    fun invalidateNotificationPreferenceCache()

    fun isNotificationSettingsOn(): Boolean
}
