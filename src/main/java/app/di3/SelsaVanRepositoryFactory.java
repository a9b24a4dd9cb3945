/*
 * Supplies a SelsaVanRepository for Dagger. get() resolves a Retrofit, a CacheManager and an
 * Analytics2 and hands them, with the SelsaVanModule, to the static provide method. The factory
 * itself holds only the module and the three providers.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;

import app.nbc.api.SelsaVanRepository;


import retrofit2.Retrofit;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

public final class SelsaVanRepositoryFactory implements Factory<SelsaVanRepository> {
  private final SelsaVanModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<Analytics2> analyticsProvider;

  /**
   * No provider is called and nothing is checked at construction; a null provider surfaces as
   * NullPointerException only in get().
   */
  public SelsaVanRepositoryFactory(SelsaVanModule module, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Resolution order on each call is Retrofit, cache manager, analytics; nothing is cached, so
   * each call reaches the module again.
   */
  @Override
  public SelsaVanRepository get() {
    return provideSelsaVanRepository(module, retrofitProvider.get(), cacheManagerProvider.get(), analyticsProvider.get());
  }

  /**
   * Equivalent to the constructor; adds no checks.
   */
  public static SelsaVanRepositoryFactory create(SelsaVanModule module, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    return new SelsaVanRepositoryFactory(module, retrofitProvider, cacheManagerProvider, analyticsProvider);
  }

    /**
     * Forwards retrofit, the cache manager and analytics to
     * SelsaVanModule.provideSelsaVanService in that order. The result goes
     * through Preconditions.checkNotNullFromProvides.
     */
    public static SelsaVanRepository provideSelsaVanRepository(
            SelsaVanModule module, Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideSelsaVanService(retrofit, cacheManager, analytics));
    }
}
