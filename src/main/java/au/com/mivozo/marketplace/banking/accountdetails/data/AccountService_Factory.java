/*
 * Builds AccountService instances from three injected providers. create only stores the Retrofit,
 * CacheManager and Analytics2 providers and does not call them. Each get() call reads one value
 * from every provider and hands all three to newInstance. No service is cached here, so whether
 * instances share anything depends on what the providers return.
 */
package au.com.mivozo.marketplace.banking.accountdetails.data;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import app.analytics.Analytics2;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class AccountService_Factory implements Factory<AccountService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public AccountService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public AccountService get() {
    // Java evaluates arguments left to right, so on every call the providers are queried in the
    // order Retrofit, CacheManager, Analytics2.
    return newInstance(retrofitProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static AccountService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new AccountService_Factory(retrofitProvider, cacheManagerProvider, dynatraceRepositoryProvider);
  }

  public static AccountService newInstance(Retrofit retrofit, CacheManager cacheManager,
      Analytics2 dynatraceRepository) {
    return new AccountService(retrofit, cacheManager, dynatraceRepository);
  }
}
