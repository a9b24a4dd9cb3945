package repository

import app.notifications2.NotificationPreferences
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * The customer's notification preferences on the server, cached (NotificationPreferenceService).
 */
interface CacheApi {
    fun updateNotificationPreferenceStatus(notificationPreferences: NotificationPreferences): Completable

    fun getNotificationPreferences(): Single<NotificationPreferences>

    fun invalidateNotificationPreferenceCache()

    fun isNotificationSettingsOn(): Boolean
}
