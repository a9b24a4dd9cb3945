/*
 * Builds SpendingService instances for dependency injection by taking a Retrofit client, a
 * SpendingDataStore and an Analytics2 from their providers and passing them to the SpendingService
 * constructor.
 */
package au.com.mivozo.marketplace.base.data.spending;

import app.analytics.Analytics2;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SpendingService_Factory implements Factory<SpendingService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SpendingDataStore> dataStoreProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public SpendingService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<SpendingDataStore> dataStoreProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  /**
   * Each call asks all three providers once, in constructor order. Whether the returned service
   * gets shared or fresh dependencies depends on how those providers are bound, not on this
   * factory.
   */
  @Override
  public SpendingService get() {
    return newInstance(retrofitProvider.get(), dataStoreProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static SpendingService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<SpendingDataStore> dataStoreProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new SpendingService_Factory(retrofitProvider, dataStoreProvider, dynatraceRepositoryProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold the three dependencies.
   */
  public static SpendingService newInstance(Retrofit retrofit, SpendingDataStore dataStore,
      Analytics2 dynatraceRepository) {
    return new SpendingService(retrofit, dataStore, dynatraceRepository);
  }
}
