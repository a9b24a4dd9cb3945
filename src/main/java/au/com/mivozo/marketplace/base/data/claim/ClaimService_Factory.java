/*
 * Supplies ClaimService instances through Dagger's Factory interface from three providers:
 * Retrofit, CacheManager and Analytics2. The providers are kept unchanged in final fields. get()
 * resolves them in that order and passes the values to newInstance, which runs the ClaimService
 * constructor.
 */
package au.com.mivozo.marketplace.base.data.claim;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import javax.inject.Provider;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class ClaimService_Factory implements Factory<ClaimService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public ClaimService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public ClaimService get() {
    // Java evaluates the three get() calls left to right, so the Retrofit provider runs first, and
    // each call to this method creates a separate ClaimService.
    return newInstance(retrofitProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static ClaimService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new ClaimService_Factory(retrofitProvider, cacheManagerProvider, dynatraceRepositoryProvider);
  }

  public static ClaimService newInstance(Retrofit retrofit, CacheManager cacheManager,
      Analytics2 dynatraceRepository) {
    return new ClaimService(retrofit, cacheManager, dynatraceRepository);
  }
}
