/*
 * Provides a spending data store that needs no inputs, and a spending service, exposed as
 * SpendingRepository, built positionally from Retrofit, that store and Analytics2.
 */
package app.di3

import app.analytics.Analytics2
import au.com.mivozo.marketplace.base.data.spending.SpendingDataStore
import au.com.mivozo.marketplace.base.data.spending.SpendingService
import retrofit2.Retrofit
import app.spending.repository.SpendingRepository

class SpendingModule {

    /**
     * The store arrives as a parameter, so its lifetime is set by the container.
     */
    fun provideSpendingService(
        retrofit: Retrofit,
        dataStore: SpendingDataStore,
        dynatraceRepository: Analytics2
    ): SpendingRepository {
        return SpendingService(retrofit, dataStore, dynatraceRepository)
    }

    fun provideSpendingDataStore(): SpendingDataStore {
        return SpendingDataStore()
    }
}
