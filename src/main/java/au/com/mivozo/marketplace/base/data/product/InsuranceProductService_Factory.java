/*
 * Produces InsuranceProductService instances from a Retrofit, a CacheManager and an Analytics2,
 * each drawn from a provider on every get() call. The providers are fixed at construction, and
 * every get() returns a new service built through newInstance. Any sharing of the cache manager or
 * Retrofit between services comes from how those providers are scoped, not from this class.
 */
package au.com.mivozo.marketplace.base.data.product;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import javax.inject.Provider;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class InsuranceProductService_Factory implements Factory<InsuranceProductService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public InsuranceProductService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public InsuranceProductService get() {
    // The argument order Retrofit, CacheManager, Analytics2 must match both newInstance and the
    // service constructor. Java evaluates the three provider calls left to right, so a failing
    // provider stops the later ones from being asked.
    return newInstance(retrofitProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static InsuranceProductService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new InsuranceProductService_Factory(retrofitProvider, cacheManagerProvider, dynatraceRepositoryProvider);
  }

  public static InsuranceProductService newInstance(Retrofit retrofit, CacheManager cacheManager,
      Analytics2 dynatraceRepository) {
    return new InsuranceProductService(retrofit, cacheManager, dynatraceRepository);
  }
}
