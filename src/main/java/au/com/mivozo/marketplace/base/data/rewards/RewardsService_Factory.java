/*
 * Builds RewardsService instances from a RewardsDataStore, a Retrofit and an Analytics2. The data
 * store comes first in every signature here, following the RewardsService constructor. Each get()
 * reads all three providers and returns a new service, and no result is kept between calls.
 */
package au.com.mivozo.marketplace.base.data.rewards;

import app.analytics.Analytics2;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class RewardsService_Factory implements Factory<RewardsService> {
  private final Provider<RewardsDataStore> dataStoreProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public RewardsService_Factory(Provider<RewardsDataStore> dataStoreProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.retrofitProvider = retrofitProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public RewardsService get() {
    // The providers are resolved left to right in constructor order. If the data store provider
    // throws, the Retrofit and Analytics2 providers are never queried and no service is built.
    return newInstance(dataStoreProvider.get(), retrofitProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static RewardsService_Factory create(Provider<RewardsDataStore> dataStoreProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new RewardsService_Factory(dataStoreProvider, retrofitProvider, dynatraceRepositoryProvider);
  }

  /**
   * The order dataStore, retrofit, dynatraceRepository must stay in step with the RewardsService
   * constructor.
   */
  public static RewardsService newInstance(RewardsDataStore dataStore, Retrofit retrofit,
      Analytics2 dynatraceRepository) {
    return new RewardsService(dataStore, retrofit, dynatraceRepository);
  }
}
