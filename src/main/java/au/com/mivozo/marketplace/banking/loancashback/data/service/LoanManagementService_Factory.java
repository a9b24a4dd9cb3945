/*
 * Builds LoanManagementService objects from three providers: a Retrofit, a CacheManager and an
 * Analytics2. Storing the providers in the constructor or create() reads none of them. Each get()
 * reads all three once and passes the values through newInstance() to the LoanManagementService
 * constructor, so every call yields a new service. Whether services share dependencies depends on
 * what the providers hand back.
 */
package au.com.mivozo.marketplace.banking.loancashback.data.service;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import app.analytics.Analytics2;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoanManagementService_Factory implements Factory<LoanManagementService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public LoanManagementService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public LoanManagementService get() {
    // Providers are read in constructor order (Retrofit, then CacheManager, then Analytics2); an
    // exception from any of them ends the call without building a service.
    return newInstance(retrofitProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static LoanManagementService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new LoanManagementService_Factory(retrofitProvider, cacheManagerProvider, dynatraceRepositoryProvider);
  }

  /**
   * For callers that already hold the three instances; the argument order must match the
   * LoanManagementService constructor.
   */
  public static LoanManagementService newInstance(Retrofit retrofit, CacheManager cacheManager,
      Analytics2 dynatraceRepository) {
    return new LoanManagementService(retrofit, cacheManager, dynatraceRepository);
  }
}
