/*
 * Builds SelsaVanService from a Retrofit client, cache manager and Analytics2 object, typed as
 * SelsaVanRepository so callers depend only on that type.
 */
package app.di3

import app.analytics.Analytics2
import au.com.mivozo.marketplace.base.data.selsavan.SelsaVanService
import au.com.mivozo.marketplace.common.data.base.CacheManager
import app.nbc.api.SelsaVanRepository

import retrofit2.Retrofit

class SelsaVanModule {

	fun provideSelsaVanService(
        retrofit: Retrofit,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics2
	): SelsaVanRepository =
		SelsaVanService(retrofit, cacheManager, dynatraceRepository)

}
