/*
 * Builds the TargetRepository as a TargetService from a new-per-call TargetDataStore, identity
 * store, Retrofit, AppConfig, CacheManager and Analytics2.
 */
package app.di3

import app.analytics.Analytics2
import app.target.repository.TargetRepository
import au.com.mivozo.marketplace.base.data.target.TargetDataStore
import au.com.mivozo.marketplace.base.data.target.TargetService
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import retrofit2.Retrofit

class TargetModule {

    /**
     * Retrofit comes first among the parameters but is passed third to TargetService, after both
     * data stores.
     */
    fun provideTargetService(retrofit: Retrofit, targetDataStore: TargetDataStore,
            identityDataStore: IdentityDataStore, config: AppConfig, cacheManager: CacheManager,
            dynatraceRepository: Analytics2 ): TargetRepository = TargetService(targetDataStore, identityDataStore, retrofit, config, cacheManager, dynatraceRepository)

    fun provideTargetDataStore(): TargetDataStore = TargetDataStore()
}
