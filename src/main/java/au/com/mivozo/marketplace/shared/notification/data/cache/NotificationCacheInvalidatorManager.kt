/*
 * Routes a QuickAction to the set of injected notification cache invalidators so the one that
 * matches clears its caches.
 */
package au.com.mivozo.marketplace.shared.notification.data.cache

import au.com.mivozo.marketplace.shared.notification.data.cache.invalidator.NotificationCacheInvalidator
import deeplink.QuickAction
import notification.CacheInvalidatorManager

class NotificationCacheInvalidatorManager(
    private val notificationCacheInvalidators: Set<NotificationCacheInvalidator>
) : CacheInvalidatorManager {

    // Runs the first matching invalidator; returns null when none matches the router.
    override fun invalidate(deeplinkRouter: QuickAction): Unit? {
        // Only the first match in the set's iteration order runs.
        val invalidator = notificationCacheInvalidators.firstOrNull {
            it.matches(deeplinkRouter)
        }
        return invalidator?.invalidate()
    }
}
