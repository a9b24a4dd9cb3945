/*
 * Builds LoanCashbackService objects from providers of a Retrofit, a CacheManager and an
 * Analytics2. The constructor and create() only store the three providers. Each get() reads every
 * provider once and passes the results through newInstance() to the LoanCashbackService
 * constructor. A new service is built on every call, and whether services share a dependency
 * depends on what each provider returns.
 */
package au.com.mivozo.marketplace.banking.loancashback.data.service;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import app.analytics.Analytics2;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoanCashbackService_Factory implements Factory<LoanCashbackService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public LoanCashbackService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public LoanCashbackService get() {
    // Values are read in constructor argument order (Retrofit, then CacheManager, then
    // Analytics2); if any provider throws, no service is built.
    return newInstance(retrofitProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static LoanCashbackService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new LoanCashbackService_Factory(retrofitProvider, cacheManagerProvider, dynatraceRepositoryProvider);
  }

  /**
   * Takes instances the caller already holds and skips the providers; the argument order must
   * match the LoanCashbackService constructor.
   */
  public static LoanCashbackService newInstance(Retrofit retrofit, CacheManager cacheManager,
      Analytics2 dynatraceRepository) {
    return new LoanCashbackService(retrofit, cacheManager, dynatraceRepository);
  }
}
