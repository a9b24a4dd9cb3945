/*
 * Builds the home-rewards service and its data store. The store returned by createDataStore is
 * meant to be passed into createSelviTecService, and neither method caches, so each call creates a
 * new object.
 */
package selvitec

import app.analytics.Analytics2
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.insurance.myhomerewards.data.SelviTecDataStore
import au.com.mivozo.marketplace.insurance.myhomerewards.data.SelviTecService
import repository.HomeRewardsRepository
import retrofit2.Retrofit

class SelviTecModule {
    /**
     * Wires the given store, Retrofit, analytics and config into a new service on every call;
     * callers that need one shared instance must keep it themselves.
     */
    fun createSelviTecService(
        selviTecDataStore: SelviTecDataStore,
        retrofit: Retrofit,
        dynatraceRepository: Analytics2,
        config: AppConfig,
    ): HomeRewardsRepository {
        // The concrete SelviTecService is returned, but callers see only the
        // HomeRewardsRepository type.
        return SelviTecService(
            selviTecDataStore,
            retrofit,
            dynatraceRepository,
            config
        )
    }

    /**
     * Returns a fresh store each call, with no shared state between calls.
     */
    fun createDataStore(): SelviTecDataStore {
        return SelviTecDataStore()
    }
}
