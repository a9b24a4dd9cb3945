package au.com.mivozo.marketplace.base.data.selsavan;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import cs.a_2;

import dq.d_2;

import retrofit2.Retrofit;

/**
 * Builds a new SelsaVanService on each get() call. The three suppliers are read on
 * every call and nothing is cached.
 */
public final class SelsaVanService_Factory implements d_2<SelsaVanService> {
  private final a_2<Retrofit> retrofitProvider;

  private final a_2<CacheManager> cacheManagerProvider;

  /**
   * Supplies the Analytics2 instance that becomes the service's third constructor argument.
   */
  private final a_2<Analytics2> dynatraceRepositoryProvider;

  public SelsaVanService_Factory(a_2<Retrofit> retrofitProvider,
      a_2<CacheManager> cacheManagerProvider,
      a_2<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public SelsaVanService get() {
    return newInstance(retrofitProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static SelsaVanService_Factory create(a_2<Retrofit> retrofitProvider,
      a_2<CacheManager> cacheManagerProvider,
      a_2<Analytics2> dynatraceRepositoryProvider) {
    return new SelsaVanService_Factory(retrofitProvider, cacheManagerProvider, dynatraceRepositoryProvider);
  }

  /**
   * The argument order must match the service constructor: retrofit, cache manager, then
   * analytics.
   */
  public static SelsaVanService newInstance(Retrofit retrofit,
      CacheManager cacheManager, Analytics2 dynatraceRepository) {
    return new SelsaVanService(retrofit, cacheManager, dynatraceRepository);
  }
}
