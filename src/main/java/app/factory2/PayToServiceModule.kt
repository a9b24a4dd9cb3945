/*
 * Builds the PayTo service by passing the two Retrofit instances, cache manager, analytics and
 * identity store to a PayToService constructor and returning it as PayToService2.
 */
package app.factory2

import au.com.mivozo.marketplace.banking.payto.data.service.PayToService
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import app.analytics.Analytics2
import app.payto.PayToService2
import retrofit2.Retrofit

class PayToServiceModule {

    fun providePayToService(
        retrofit: Retrofit,
        temporaryAuthRetrofit: Retrofit,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics2,
        identityDataStore: IdentityDataStore
    ): PayToService2 {
        // Arguments are positional, so their order must match the constructor's parameters.
        return PayToService(retrofit, temporaryAuthRetrofit, cacheManager, dynatraceRepository, identityDataStore)
    }
}
