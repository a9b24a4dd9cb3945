/*
 * Supplies SelsaVanService instances from Retrofit, CacheManager and Analytics2 providers held
 * since construction. get() hands the three resolved values to newInstance. newInstance can also
 * be called directly when the values are already available, and create() is a static alias for the
 * constructor.
 */
package au.com.mivozo.marketplace.base.data.selsavan;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

/**
 * Builds a new SelsaVanService on each get() call. The three suppliers are read on
 * every call and nothing is cached.
 */
public final class SelsaVanService_Factory implements Factory<SelsaVanService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public SelsaVanService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public SelsaVanService get() {
    // Java evaluates the three provider calls left to right, so Retrofit is resolved first. If
    // that fails, the cache manager and analytics providers are never asked.
    return newInstance(retrofitProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static SelsaVanService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new SelsaVanService_Factory(retrofitProvider, cacheManagerProvider, dynatraceRepositoryProvider);
  }

  /**
   * The parameter order retrofit, cacheManager, dynatraceRepository must match the SelsaVanService
   * constructor, since values pass straight through.
   */
  public static SelsaVanService newInstance(Retrofit retrofit,
      CacheManager cacheManager, Analytics2 dynatraceRepository) {
    return new SelsaVanService(retrofit, cacheManager, dynatraceRepository);
  }
}
