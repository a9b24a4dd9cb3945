/*
 * Supplies TransactionDetailsService objects in the same shape as the transaction service factory:
 * a Retrofit, a CacheManager and an Analytics2 come from Dagger providers, which get() resolves on
 * each call before passing them through newInstance to the service constructor.
 */
package au.com.mivozo.marketplace.base.data.banking.transactiondetails.service;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import javax.inject.Provider;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class TransactionDetailsService_Factory implements Factory<TransactionDetailsService> {
  /**
   * Holding providers rather than values defers creation until get(), and lets each call see
   * whatever the provider currently returns.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public TransactionDetailsService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public TransactionDetailsService get() {
    return newInstance(retrofitProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  /**
   * Equivalent to the public constructor; both only store the three providers without resolving
   * them.
   */
  public static TransactionDetailsService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new TransactionDetailsService_Factory(retrofitProvider, cacheManagerProvider, dynatraceRepositoryProvider);
  }

  public static TransactionDetailsService newInstance(Retrofit retrofit, CacheManager cacheManager,
      Analytics2 dynatraceRepository) {
    return new TransactionDetailsService(retrofit, cacheManager, dynatraceRepository);
  }
}
