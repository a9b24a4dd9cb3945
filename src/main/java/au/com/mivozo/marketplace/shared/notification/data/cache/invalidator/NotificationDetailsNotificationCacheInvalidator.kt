/*
 * Handles notification-details deep links with only the base invalidation, clearing the
 * notification status and list caches and nothing else.
 */
package au.com.mivozo.marketplace.shared.notification.data.cache.invalidator

import deeplink.QuickAction
import repository.NotificationsRepository

class NotificationDetailsNotificationCacheInvalidator(
    notificationsRepository: NotificationsRepository
): NotificationCacheInvalidator(notificationsRepository) {
    override val matchingDeepLinkRouter: QuickAction
        get() = QuickAction.DEEP_LINK_NOTIFICATION_DETAILS
}
