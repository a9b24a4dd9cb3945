/*
 * Creates the EwalletRepository as an EwalletService built from the supplied Retrofit,
 * CacheManager and Analytics2, passed in the order they arrive.
 */
package app.di3

import app.analytics.Analytics2
import app.ewallet.repository.EwalletRepository
import au.com.mivozo.marketplace.base.data.ewallet.EwalletService
import au.com.mivozo.marketplace.common.data.base.CacheManager
import retrofit2.Retrofit

class EwalletModule {

    fun provideEwalletService(retrofit: Retrofit, cacheManager: CacheManager, dynatraceRepository: Analytics2
    ): EwalletRepository =
        EwalletService(retrofit, cacheManager, dynatraceRepository)
}
