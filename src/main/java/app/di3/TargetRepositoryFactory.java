/*
 * Builds a TargetRepository for Dagger from six inputs: a Retrofit, a TargetDataStore, an
 * IdentityDataStore, an AppConfig, a CacheManager and an Analytics2. get() resolves every provider
 * and passes the values to the static provide method. That method calls
 * TargetModule.provideTargetService and throws NullPointerException if it returns null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.target.TargetDataStore;
import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import app.target.repository.TargetRepository;

import app.analytics.Analytics2;


import retrofit2.Retrofit;

public final class TargetRepositoryFactory implements Factory<TargetRepository> {
  private final TargetModule module;
  private final Provider<Retrofit> retrofitProvider;
  /**
   * TargetDataStoreFactory produces this type from the same module class and can back this
   * provider.
   */
  private final Provider<TargetDataStore> targetDataStoreProvider;
  private final Provider<IdentityDataStore> identityDataStoreProvider;
  /**
   * AppConfigFactory produces this type.
   */
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<Analytics2> analyticsProvider;

  /**
   * References are stored without checks; none of the six providers is called here.
   */
  public TargetRepositoryFactory(TargetModule module, Provider<Retrofit> retrofitProvider, Provider<TargetDataStore> targetDataStoreProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<AppConfig> appConfigProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.targetDataStoreProvider = targetDataStoreProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.appConfigProvider = appConfigProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Java evaluates the arguments left to right, so providers resolve Retrofit first and analytics
   * last on every call; a throwing provider stops the rest, and nothing is cached.
   */
  @Override
  public TargetRepository get() {
    return provideTargetRepository(module, retrofitProvider.get(), targetDataStoreProvider.get(), identityDataStoreProvider.get(), appConfigProvider.get(), cacheManagerProvider.get(), analyticsProvider.get());
  }

  public static TargetRepositoryFactory create(TargetModule module, Provider<Retrofit> retrofitProvider, Provider<TargetDataStore> targetDataStoreProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<AppConfig> appConfigProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    return new TargetRepositoryFactory(module, retrofitProvider, targetDataStoreProvider, identityDataStoreProvider, appConfigProvider, cacheManagerProvider, analyticsProvider);
  }

    /**
     * The module method is provideTargetService; the six values reach it in the order received.
     */
    public static TargetRepository provideTargetRepository(TargetModule module, Retrofit retrofit, TargetDataStore targetDataStore, IdentityDataStore identityDataStore, AppConfig appConfig, CacheManager cacheManager, Analytics2 analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideTargetService(retrofit, targetDataStore, identityDataStore, appConfig, cacheManager, analytics));
    }
}
