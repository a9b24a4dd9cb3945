/*
 * Builds the notification data store and the notifications service. createNotificationDataStore
 * returns a new instance on every call. createNotificationsService takes such a store together
 * with Retrofit, a cache manager and an analytics object, and returns the service typed as
 * NotificationsRepository.
 */
package notification.di

import androidx.compose.runtime.internal.StabilityInferred
import app.analytics.Analytics2
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.shared.notification.data.NotificationDataStore
import au.com.mivozo.marketplace.shared.notification.data.NotificationsService
import repository.NotificationsRepository
import retrofit2.Retrofit

@StabilityInferred(parameters = 0)
class NotificationsModule {

    fun createNotificationDataStore(): NotificationDataStore {
        return NotificationDataStore()
    }

    /**
     * Arguments are passed by name; the notificationsDataStore parameter maps to the constructor's
     * dataStore parameter.
     */
    fun createNotificationsService(
        retrofit: Retrofit,
        notificationsDataStore: NotificationDataStore,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics2
    ): NotificationsRepository = NotificationsService(
        retrofit = retrofit,
        dataStore = notificationsDataStore,
        cacheManager = cacheManager,
        dynatraceRepository = dynatraceRepository
    )
}
