/*
 * Supplies an EwalletRepository for Dagger. The factory holds the EwalletModule plus providers for
 * Retrofit, CacheManager and Analytics2. get() resolves them and calls the static provide method,
 * so direct callers and the factory share one path to the module.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;


import app.ewallet.repository.EwalletRepository;

import retrofit2.Retrofit;

public final class EwalletRepositoryFactory implements Factory<EwalletRepository> {
  private final EwalletModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<Analytics2> analyticsProvider;

  /**
   * Stores references only; no provider is called and nothing is checked for null at construction.
   */
  public EwalletRepositoryFactory(EwalletModule module, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Providers resolve in the order Retrofit, cache manager, analytics on every call, and each call
   * asks the module for a repository again.
   */
  @Override
  public EwalletRepository get() {
    return provideEwalletRepository(module, retrofitProvider.get(), cacheManagerProvider.get(), analyticsProvider.get());
  }

  /**
   * Equivalent to the constructor; it adds no checks.
   */
  public static EwalletRepositoryFactory create(EwalletModule module, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    return new EwalletRepositoryFactory(module, retrofitProvider, cacheManagerProvider, analyticsProvider);
  }

    /**
     * Forwards to EwalletModule.provideEwalletService in parameter order. The result goes through
     * Preconditions.checkNotNullFromProvides.
     */
    public static EwalletRepository provideEwalletRepository(EwalletModule module, Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideEwalletService(retrofit, cacheManager, analytics));
    }
}
