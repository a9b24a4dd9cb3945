/*
 * Dagger factory that builds a PayToService from five providers. create and the constructor only
 * store the providers. Each get() call asks every provider for a value, in the order the
 * constructor takes them, and passes those values to newInstance, so every get() call yields a new
 * PayToService. newInstance is static and takes the dependencies directly, so a caller that
 * already holds them can skip the providers.
 */
package au.com.mivozo.marketplace.banking.payto.data.service;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class PayToService_Factory implements Factory<PayToService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Retrofit> temporaryAuthRetrofitProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  private final Provider<IdentityDataStore> identityDataStoreProvider;

  /**
   * Both Retrofit providers share one type, so swapping the first two arguments still compiles but
   * wires the two clients the wrong way round.
   */
  public PayToService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> temporaryAuthRetrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider,
      Provider<IdentityDataStore> identityDataStoreProvider) {
    this.retrofitProvider = retrofitProvider;
    this.temporaryAuthRetrofitProvider = temporaryAuthRetrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
  }

  @Override
  public PayToService get() {
    // No value is cached here; every provider is queried again on each call.
    return newInstance(retrofitProvider.get(), temporaryAuthRetrofitProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get(), identityDataStoreProvider.get());
  }

  public static PayToService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> temporaryAuthRetrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider,
      Provider<IdentityDataStore> identityDataStoreProvider) {
    // Equivalent to the constructor; takes the providers in the same order.
    return new PayToService_Factory(retrofitProvider, temporaryAuthRetrofitProvider, cacheManagerProvider, dynatraceRepositoryProvider, identityDataStoreProvider);
  }

  public static PayToService newInstance(Retrofit retrofit, Retrofit temporaryAuthRetrofit,
      CacheManager cacheManager, Analytics2 dynatraceRepository,
      IdentityDataStore identityDataStore) {
    // The arguments go to the PayToService constructor in the same order they are received.
    return new PayToService(retrofit, temporaryAuthRetrofit, cacheManager, dynatraceRepository, identityDataStore);
  }
}
