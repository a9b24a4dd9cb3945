package api.service

import app.analytics.Analytics2
import au.com.mivozo.marketplace.banking.jalrobex.data.service.JalroBexService
import au.com.mivozo.marketplace.common.data.base.CacheManager
import data.repository.PurchaseRepository
import retrofit2.Retrofit

class JalroBexServiceFactory {

    /**
     * Returns only the PurchaseRepository interface, and builds a new JalroBexService on
     * every call, so separate calls never share an instance.
     */
    fun createJalroBexService(
        retrofit: Retrofit,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics2
    ): PurchaseRepository {
        return JalroBexService(
            retrofit,
            cacheManager,
            dynatraceRepository
        )
    }
}
