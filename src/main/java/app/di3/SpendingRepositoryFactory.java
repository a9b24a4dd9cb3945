/*
 * Builds a SpendingRepository for Dagger from a Retrofit, a SpendingDataStore and an Analytics2.
 * get() resolves the three providers and passes them to the static provide method, which asks the
 * SpendingModule and throws NullPointerException on a null result.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.spending.SpendingDataStore;

import app.analytics.Analytics2;

import app.spending.repository.SpendingRepository;


import retrofit2.Retrofit;

public final class SpendingRepositoryFactory implements Factory<SpendingRepository> {
  private final SpendingModule module;
  private final Provider<Retrofit> retrofitProvider;
  /**
   * SpendingDataStoreFactory yields this type from the same module class, so it can back this
   * provider.
   */
  private final Provider<SpendingDataStore> spendingDataStoreProvider;
  private final Provider<Analytics2> analyticsProvider;

  /**
   * Stores references only; no provider runs until get().
   */
  public SpendingRepositoryFactory(SpendingModule module, Provider<Retrofit> retrofitProvider, Provider<SpendingDataStore> spendingDataStoreProvider, Provider<Analytics2> analyticsProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.spendingDataStoreProvider = spendingDataStoreProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Order on each call is Retrofit, data store, analytics; if one throws, the later ones are not
   * called, and no repository is kept here.
   */
  @Override
  public SpendingRepository get() {
    return provideSpendingRepository(module, retrofitProvider.get(), spendingDataStoreProvider.get(), analyticsProvider.get());
  }

  public static SpendingRepositoryFactory create(SpendingModule module, Provider<Retrofit> retrofitProvider, Provider<SpendingDataStore> spendingDataStoreProvider, Provider<Analytics2> analyticsProvider) {
    return new SpendingRepositoryFactory(module, retrofitProvider, spendingDataStoreProvider, analyticsProvider);
  }

    /**
     * Calls SpendingModule.provideSpendingService with retrofit, the data store and analytics, in
     * that order. The result goes through Preconditions.checkNotNullFromProvides.
     */
    public static SpendingRepository provideSpendingRepository(SpendingModule module, Retrofit retrofit, SpendingDataStore spendingDataStore, Analytics2 analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideSpendingService(retrofit, spendingDataStore, analytics));
    }
}
