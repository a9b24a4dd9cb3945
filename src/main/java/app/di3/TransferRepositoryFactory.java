/*
 * Supplies a TransferRepository for Dagger. get() resolves a Retrofit, a CacheManager and an
 * Analytics2 and passes them with the ServicesModule to the static provide method. The same module
 * class also backs TransferToSelfRepositoryFactory and WealthApiFactory.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;


import retrofit2.Retrofit;

import repository.TransferRepository;

public final class TransferRepositoryFactory implements Factory<TransferRepository> {
  private final ServicesModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<Analytics2> analyticsProvider;

  /**
   * Only references are stored; a null provider fails at get(), a null module at the module call.
   */
  public TransferRepositoryFactory(ServicesModule module, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Each call resolves Retrofit, cache manager and analytics in that order, and no repository is
   * kept between calls.
   */
  @Override
  public TransferRepository get() {
    return provideTransferRepository(module, retrofitProvider.get(), cacheManagerProvider.get(), analyticsProvider.get());
  }

  /**
   * Equivalent to the constructor and adds no checks.
   */
  public static TransferRepositoryFactory create(ServicesModule module, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    return new TransferRepositoryFactory(module, retrofitProvider, cacheManagerProvider, analyticsProvider);
  }

    /**
     * Passes the arguments to ServicesModule.provideTransferService in the same order. The result
     * goes through Preconditions.checkNotNullFromProvides.
     */
    public static TransferRepository provideTransferRepository(ServicesModule module, Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideTransferService(retrofit, cacheManager, analytics));
    }
}
