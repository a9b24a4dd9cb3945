/*
 * Builds the user preference repository as a UserPreferenceService over a Retrofit client, the
 * cache manager and the Analytics2 object, exposed as UserPreferenceRepository.
 */
package app.di3

import app.analytics.Analytics2
import au.com.mivozo.marketplace.base.data.preference.UserPreferenceService
import au.com.mivozo.marketplace.common.data.base.CacheManager
import userpreference.UserPreferenceRepository

import retrofit2.Retrofit

class UserPreferenceModule {

	fun provideUserPreferenceService(
        retrofit: Retrofit,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics2
	): UserPreferenceRepository =
		UserPreferenceService(retrofit, cacheManager, dynatraceRepository)

}
