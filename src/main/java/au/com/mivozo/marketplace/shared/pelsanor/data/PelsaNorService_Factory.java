package au.com.mivozo.marketplace.shared.pelsanor.data;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies PelsaNorService instances from three providers. Nothing is cached here, so any
 * single-instance scoping has to wrap this factory.
 */
public final class PelsaNorService_Factory implements Factory<PelsaNorService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  /**
   * Despite the field name, this provides an Analytics2.
   */
  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public PelsaNorService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  /**
   * Every call pulls each dependency fresh from its provider and builds a new
   * PelsaNorService.
   */
  @Override
  public PelsaNorService get() {
    return newInstance(retrofitProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static PelsaNorService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new PelsaNorService_Factory(retrofitProvider, cacheManagerProvider, dynatraceRepositoryProvider);
  }

  /**
   * Builds the service without going through the providers. The parameter order follows the
   * PelsaNorService constructor.
   */
  public static PelsaNorService newInstance(Retrofit retrofit, CacheManager cacheManager,
      Analytics2 dynatraceRepository) {
    return new PelsaNorService(retrofit, cacheManager, dynatraceRepository);
  }
}
