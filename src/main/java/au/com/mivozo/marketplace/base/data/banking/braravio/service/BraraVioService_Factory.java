/*
 * Supplies BraraVioService objects from five Dagger providers: two Retrofit instances, a
 * CacheManager, a BraraVioDataStore and an Analytics2. Each get() resolves every provider in
 * declaration order and passes the values to newInstance, which calls the service constructor, so
 * every call yields a new service. create and the constructor are interchangeable ways to build
 * the factory, and neither resolves anything.
 */
package au.com.mivozo.marketplace.base.data.banking.braravio.service;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.base.data.banking.braravio.store.BraraVioDataStore;
import au.com.mivozo.marketplace.common.data.base.CacheManager;

import javax.inject.Provider;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class BraraVioService_Factory implements Factory<BraraVioService> {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * Same type as retrofitProvider, so only argument position tells the two apart; swapping them in
   * the constructor, create or newInstance still compiles but hands the service the wrong
   * Retrofit.
   */
  private final Provider<Retrofit> lowLevelAssuranceRetrofitProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<BraraVioDataStore> braraVioDataStoreProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public BraraVioService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> lowLevelAssuranceRetrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<BraraVioDataStore> braraVioDataStoreProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.lowLevelAssuranceRetrofitProvider = lowLevelAssuranceRetrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.braraVioDataStoreProvider = braraVioDataStoreProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public BraraVioService get() {
    // Providers are only queried here, not in the constructor, so any failure from one of them
    // surfaces on get() and stops the later ones from being fetched.
    return newInstance(retrofitProvider.get(), lowLevelAssuranceRetrofitProvider.get(), cacheManagerProvider.get(), braraVioDataStoreProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static BraraVioService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> lowLevelAssuranceRetrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<BraraVioDataStore> braraVioDataStoreProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new BraraVioService_Factory(retrofitProvider, lowLevelAssuranceRetrofitProvider, cacheManagerProvider, braraVioDataStoreProvider, dynatraceRepositoryProvider);
  }

  public static BraraVioService newInstance(Retrofit retrofit,
      Retrofit lowLevelAssuranceRetrofit, CacheManager cacheManager,
      BraraVioDataStore braraVioDataStore, Analytics2 dynatraceRepository) {
    return new BraraVioService(retrofit, lowLevelAssuranceRetrofit, cacheManager, braraVioDataStore, dynatraceRepository);
  }
}
