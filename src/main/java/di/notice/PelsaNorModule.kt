package di.notice

import app.analytics.Analytics2
import app.delivery.DeliveryPolicyService
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.shared.pelsanor.data.PelsaNorService
import retrofit2.Retrofit

class PelsaNorModule {

    /**
     * Supplies PelsaNorService as the DeliveryPolicyService, built from the given Retrofit,
     * cache manager and analytics instances.
     */
    fun providePelsaNorService(
        retrofit: Retrofit,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics2,
    ): DeliveryPolicyService =
        PelsaNorService(retrofit, cacheManager, dynatraceRepository)

}
