package app.di3

import analytics.Analytics
import au.com.mivozo.marketplace.base.data.preference.UserPreferenceService
import au.com.mivozo.marketplace.common.data.base.CacheManager
import preference.UserPreferenceRepository

import retrofit2.Retrofit

class UserPreferenceModule {

	/**
	 * Returns a new UserPreferenceService on every call, wrapping the given Retrofit, cache
	 * manager and analytics.
	 */
	fun provideUserPreferenceService(
        retrofit: Retrofit,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics
	): UserPreferenceRepository =
		UserPreferenceService(retrofit, cacheManager, dynatraceRepository)

}
