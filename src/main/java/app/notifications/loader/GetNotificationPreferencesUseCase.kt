/*
 * Exposes the notification preferences from the cache repository as a Single, passing the
 * repository call through unchanged.
 */
package app.notifications.loader

import app.notifications2.NotificationPreferences
import io.reactivex.rxjava3.core.Single
import repository.CacheApi

class GetNotificationPreferencesUseCase(
    private val notificationPreferenceRepository: CacheApi,
) {
    fun observePreferences(): Single<NotificationPreferences> {
        return notificationPreferenceRepository.getNotificationPreferences()
    }
}
