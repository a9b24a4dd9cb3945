/*
 * Builds the claim repository as a ClaimService over a Retrofit client, cache manager and
 * Analytics2 object, returned typed only as ClaimRepository.
 */
package app.di3

import app.analytics.Analytics2
import au.com.mivozo.marketplace.base.data.claim.ClaimService
import au.com.mivozo.marketplace.common.data.base.CacheManager
import repository.ClaimRepository

import retrofit2.Retrofit

class ClaimModule {

	fun provideClaimService(
        retrofit: Retrofit,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics2
	): ClaimRepository =
		ClaimService(retrofit, cacheManager, dynatraceRepository)

}
