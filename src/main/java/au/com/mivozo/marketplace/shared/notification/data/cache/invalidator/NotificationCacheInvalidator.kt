/*
 * Base for cache invalidators keyed by deep link: each subclass names one QuickAction. Its
 * invalidate clears the notification status and list caches, and overrides can add more work after
 * calling super.
 */
package au.com.mivozo.marketplace.shared.notification.data.cache.invalidator

import deeplink.QuickAction
import repository.NotificationsRepository

abstract class NotificationCacheInvalidator(
    private val notificationRepository: NotificationsRepository
) {
    open fun invalidate() {
        notificationRepository.invalidateNotificationStatusCache()
        notificationRepository.invalidateNotificationsCache()
    }

    fun matches(deepLinkRouter: QuickAction) =
        deepLinkRouter == matchingDeepLinkRouter

    abstract val matchingDeepLinkRouter: QuickAction
}
