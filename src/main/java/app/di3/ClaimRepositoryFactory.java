/*
 * Supplies a ClaimRepository by resolving a Retrofit, a CacheManager and an Analytics2 and passing
 * them to ClaimModule.provideClaimService through the static provide method, which throws
 * NullPointerException if the module returns null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import app.analytics.Analytics2;

import repository.ClaimRepository;


import retrofit2.Retrofit;

public final class ClaimRepositoryFactory implements Factory<ClaimRepository> {
  private final ClaimModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<Analytics2> analyticsProvider;

  /**
   * Holds the providers unresolved; a null one is only noticed when get() calls it.
   */
  public ClaimRepositoryFactory(ClaimModule module, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * The three providers are resolved in order on every call, so each get() asks the module for a
   * repository again.
   */
  @Override
  public ClaimRepository get() {
    return provideClaimRepository(module, retrofitProvider.get(), cacheManagerProvider.get(), analyticsProvider.get());
  }

  public static ClaimRepositoryFactory create(ClaimModule module, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    return new ClaimRepositoryFactory(module, retrofitProvider, cacheManagerProvider, analyticsProvider);
  }

    /**
     * Static, so the repository can be built from instances already in hand; the parameters are
     * forwarded unchanged in the order received.
     */
    public static ClaimRepository provideClaimRepository(ClaimModule module, Retrofit retrofit, CacheManager cacheManager,
                                                         Analytics2 analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideClaimService(retrofit, cacheManager, analytics));
    }
}
