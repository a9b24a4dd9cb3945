/*
 * Supplies TargetService instances for dependency injection. Six providers are captured at
 * construction, and on each get() they are resolved and handed to the TargetService constructor in
 * the same order. create() and the public constructor build the factory the same way.
 * newInstance() lets callers with ready-made dependencies build a service without any providers.
 * The factory holds no other state, so it can be asked repeatedly.
 */
package au.com.mivozo.marketplace.base.data.target;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TargetService_Factory implements Factory<TargetService> {
  private final Provider<TargetDataStore> targetDataStoreProvider;

  private final Provider<IdentityDataStore> identityDataStoreProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<AppConfig> configProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public TargetService_Factory(Provider<TargetDataStore> targetDataStoreProvider,
      Provider<IdentityDataStore> identityDataStoreProvider, Provider<Retrofit> retrofitProvider,
      Provider<AppConfig> configProvider, Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.targetDataStoreProvider = targetDataStoreProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.retrofitProvider = retrofitProvider;
    this.configProvider = configProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public TargetService get() {
    // Providers are resolved left to right, so a provider that throws ends the call before later
    // ones are touched and no TargetService is built. A null from any provider is passed on
    // without a check.
    return newInstance(targetDataStoreProvider.get(), identityDataStoreProvider.get(), retrofitProvider.get(), configProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static TargetService_Factory create(Provider<TargetDataStore> targetDataStoreProvider,
      Provider<IdentityDataStore> identityDataStoreProvider, Provider<Retrofit> retrofitProvider,
      Provider<AppConfig> configProvider, Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new TargetService_Factory(targetDataStoreProvider, identityDataStoreProvider, retrofitProvider, configProvider, cacheManagerProvider, dynatraceRepositoryProvider);
  }

  /**
   * Argument order mirrors the constructor, create(), get() and the TargetService constructor, so
   * a new dependency has to go in the same position in all of them.
   */
  public static TargetService newInstance(TargetDataStore targetDataStore,
      IdentityDataStore identityDataStore, Retrofit retrofit, AppConfig config,
      CacheManager cacheManager, Analytics2 dynatraceRepository) {
    return new TargetService(targetDataStore, identityDataStore, retrofit, config, cacheManager, dynatraceRepository);
  }
}
