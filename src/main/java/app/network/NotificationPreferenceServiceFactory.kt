/*
 * Builds a NotificationPreferenceService from the given context, Retrofit instance, cache manager
 * and Analytics2 repository, and returns it typed only as CacheApi. Each call creates a new
 * instance, and the factory keeps no state.
 */
package app.network

import android.content.Context
import app.analytics.Analytics2
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.shared.notificationpreferences.data.service.NotificationPreferenceService
import repository.CacheApi
import retrofit2.Retrofit

class NotificationPreferenceServiceFactory {

    fun createNotificationPreferenceService(
        context: Context,
        retrofit: Retrofit,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics2
    ): CacheApi {
        return NotificationPreferenceService(
            context,
            retrofit,
            cacheManager,
            dynatraceRepository
        )
    }
}
