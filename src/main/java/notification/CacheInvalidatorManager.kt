package notification

import deeplink.QuickAction

/**
 * Clears the cached data that a push notification's deep link makes stale.
 */
interface CacheInvalidatorManager {
    /**
     * Returns null when nothing handles the given deep link router.
     */
    fun invalidate(deeplinkRouter: QuickAction): Unit?
}
