/*
 * Provides a rewards data store that needs no inputs, and a rewards service, exposed as
 * RewardsOnboardingStore, built from that store, Retrofit and Analytics2. The store must be
 * supplied before the service.
 */
package app.di3

import app.rewards3.RewardsOnboardingStore
import au.com.mivozo.marketplace.base.data.rewards.RewardsDataStore
import au.com.mivozo.marketplace.base.data.rewards.RewardsService
import app.analytics.Analytics2
import retrofit2.Retrofit

class RewardsModule {

    fun provideRewardsDataStore(): RewardsDataStore {
        return RewardsDataStore()
    }

    fun provideRewardsService(
        dataStore: RewardsDataStore,
        retrofit: Retrofit,
        dynatraceRepository: Analytics2
    ): RewardsOnboardingStore {
        return RewardsService(
            dataStore,
            retrofit,
            dynatraceRepository
        )
    }
}
