/*
 * Saves changed notification preferences, then clears the cached preferences, plus the banking
 * product cache when the caller asks.
 */
package app.notifications.loader

import app.notifications2.NotificationPreferences
import app.product.api.BankingProductApi
import io.reactivex.rxjava3.core.Completable
import repository.CacheApi

class NotificationStatusUpdater(
    private val notificationPreferenceRepository: CacheApi,
    private val productRepository: BankingProductApi,
) {
    fun updateStatus(
        notificationPreferences: NotificationPreferences,
        invalidateBankAndWealthCache: Boolean = false,
    ): Completable {
        // The cache clearing runs only when the update completes; if it errors, no cache is
        // cleared.
        return notificationPreferenceRepository.updateNotificationPreferenceStatus(notificationPreferences)
            .doOnComplete { updateInvalidate(invalidateBankAndWealthCache) }
    }

    /**
     * The preference cache is always cleared here; the product cache only when invalidate is true.
     */
    private fun updateInvalidate(invalidate: Boolean): Unit {
        notificationPreferenceRepository.invalidateNotificationPreferenceCache()
        when {
            invalidate -> productRepository.invalidateBankingProductCache()
            !invalidate -> null
        }
    }
}
