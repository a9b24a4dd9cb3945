/*
 * Reports whether notification settings are switched on, asking the repository on each call.
 */
package app.notifications.loader

import repository.CacheApi

class NotificationSettingsChecker(
    private val notificationPreferenceRepository: CacheApi,
) {
    fun isEnabled(): Boolean = notificationPreferenceRepository.isNotificationSettingsOn()
}
