package selvitec

import app.analytics.Analytics2
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.insurance.myhomerewards.data.SelviTecDataStore
import au.com.mivozo.marketplace.insurance.myhomerewards.data.SelviTecService
import rewards.SelviTecService2
import retrofit2.Retrofit

class SelviTecModule {
    fun createSelviTecService(
        selviTecDataStore: SelviTecDataStore,
        retrofit: Retrofit,
        dynatraceRepository: Analytics2,
        config: AppConfig,
    ): SelviTecService2 {
        // The concrete SelviTecService is returned, but callers see only the
        // SelviTecService2 type.
        return SelviTecService(
            selviTecDataStore,
            retrofit,
            dynatraceRepository,
            config
        )
    }

    /**
     * Each call builds a new data store; nothing here caches or shares it.
     */
    fun createDataStore(): SelviTecDataStore {
        return SelviTecDataStore()
    }
}
