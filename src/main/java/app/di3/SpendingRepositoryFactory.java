package app.di3;

import au.com.mivozo.marketplace.base.data.spending.SpendingDataStore;

import app.analytics.Analytics2;

import app.spending.repository.SpendingRepository;

import dq.d_2;
import dq.g;

import retrofit2.Retrofit;

public final class SpendingRepositoryFactory implements d_2<SpendingRepository> {
    /**
     * Calls SpendingModule.provideSpendingService with retrofit, the data store and analytics, in
     * that order. The result goes through g.d.
     */
    public static SpendingRepository provideSpendingRepository(SpendingModule module, Retrofit retrofit, SpendingDataStore spendingDataStore, Analytics2 analytics) {
        return g.d(module.provideSpendingService(retrofit, spendingDataStore, analytics));
    }
}
