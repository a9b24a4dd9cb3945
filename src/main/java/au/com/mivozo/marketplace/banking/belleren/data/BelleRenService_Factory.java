package au.com.mivozo.marketplace.banking.belleren.data;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import app.analytics.Analytics2;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds an BelleRenService from three providers. Nothing is resolved until get() is
 * called.
 */
public final class BelleRenService_Factory implements Factory<BelleRenService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public BelleRenService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public BelleRenService get() {
    // Each call queries all three providers again and returns a new BelleRenService.
    // Sharing depends on provider scoping.
    return newInstance(retrofitProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static BelleRenService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new BelleRenService_Factory(retrofitProvider, cacheManagerProvider, dynatraceRepositoryProvider);
  }

  /**
   * Takes ready-made instances and bypasses the providers. The argument order must match the
   * BelleRenService constructor.
   */
  public static BelleRenService newInstance(Retrofit retrofit, CacheManager cacheManager,
      Analytics2 dynatraceRepository) {
    return new BelleRenService(retrofit, cacheManager, dynatraceRepository);
  }
}
