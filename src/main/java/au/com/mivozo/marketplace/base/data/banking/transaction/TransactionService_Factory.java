/*
 * Creates TransactionService objects from three Dagger providers: a Retrofit, a CacheManager and
 * an Analytics2. get() resolves each provider per call and hands the values to newInstance, so
 * every call returns a new service while the factory itself holds only the providers.
 */
package au.com.mivozo.marketplace.base.data.banking.transaction;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import javax.inject.Provider;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class TransactionService_Factory implements Factory<TransactionService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public TransactionService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public TransactionService get() {
    // Runs once per request for a service; a provider that throws aborts the call before the
    // service is constructed.
    return newInstance(retrofitProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static TransactionService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new TransactionService_Factory(retrofitProvider, cacheManagerProvider, dynatraceRepositoryProvider);
  }

  /**
   * Static and provider-free, so a service can be built directly from concrete dependencies.
   */
  public static TransactionService newInstance(Retrofit retrofit, CacheManager cacheManager,
      Analytics2 dynatraceRepository) {
    return new TransactionService(retrofit, cacheManager, dynatraceRepository);
  }
}
