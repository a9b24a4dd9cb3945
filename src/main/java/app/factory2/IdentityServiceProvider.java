/*
 * Dagger factory that builds a PayToService2 by delegating to
 * PayToServiceModule.providePayToService. get() resolves each of the five injected providers on
 * every call and hands the values, with the module, to the static providePayToService, which
 * rejects a null result. create is a static alternative to the constructor that keeps the same
 * argument order.
 */
package app.factory2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import app.payto.PayToService2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;


import retrofit2.Retrofit;

public final class IdentityServiceProvider implements Factory<PayToService2> {
  private final PayToServiceModule payToServiceModule;
  /**
   * Both Retrofit providers have the same type, so only argument position separates them;
   * identityRetrofitProvider is always passed first to the module.
   */
  private final Provider<Retrofit> identityRetrofitProvider;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<Analytics2> analytics2Provider;
  private final Provider<IdentityDataStore> identityDataStoreProvider;

  public IdentityServiceProvider(PayToServiceModule payToServiceModule, Provider<Retrofit> identityRetrofitProvider, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analytics2Provider, Provider<IdentityDataStore> identityDataStoreProvider) {
    this.payToServiceModule = payToServiceModule;
    this.identityRetrofitProvider = identityRetrofitProvider;
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.analytics2Provider = analytics2Provider;
    this.identityDataStoreProvider = identityDataStoreProvider;
  }

  @Override
  public PayToService2 get() {
    // Every call asks each provider again and builds through the module; this class caches
    // nothing, so any reuse comes from the providers or the module.
    return providePayToService(payToServiceModule, identityRetrofitProvider.get(), retrofitProvider.get(), cacheManagerProvider.get(), analytics2Provider.get(), identityDataStoreProvider.get());
  }

  public static IdentityServiceProvider create(PayToServiceModule payToServiceModule, Provider<Retrofit> identityRetrofitProvider, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analytics2Provider, Provider<IdentityDataStore> identityDataStoreProvider) {
    return new IdentityServiceProvider(payToServiceModule, identityRetrofitProvider, retrofitProvider, cacheManagerProvider, analytics2Provider, identityDataStoreProvider);
  }

  public static PayToService2 providePayToService(PayToServiceModule payToServiceModule, Retrofit identityRetrofit, Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics2, IdentityDataStore identityDataStore) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so get() never hands out a null service.
    return Preconditions.checkNotNullFromProvides(payToServiceModule.providePayToService(identityRetrofit, retrofit, cacheManager, analytics2, identityDataStore));
  }
}
