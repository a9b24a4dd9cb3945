/*
 * Produces RalreNiaService2 through ServicesModule.provideRalreNiaService. get() resolves a
 * Retrofit client, a CacheManager, a RalreNiaDataStore and the Analytics2 tracker in that order
 * each time it is called, then the static provide method forwards them and turns a null result
 * into a NullPointerException. Nothing is resolved at construction, so the factory can exist
 * before any of these objects are built.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import app.ralrenia.api.RalreNiaService2;
import au.com.mivozo.marketplace.base.data.banking.flexirates.RalreNiaDataStore;
import au.com.mivozo.marketplace.common.data.base.CacheManager;

import retrofit2.Retrofit;

public final class RalreNiaServiceFactory implements Factory<RalreNiaService2> {
  private final ServicesModule instance;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  /**
   * Third in the module's argument list, after the cache manager rather than before it.
   */
  private final Provider<RalreNiaDataStore> ralreNiaDataStoreProvider;
  private final Provider<Analytics2> analyticsProvider;

  public RalreNiaServiceFactory(ServicesModule instance, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<RalreNiaDataStore> ralreNiaDataStoreProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.ralreNiaDataStoreProvider = ralreNiaDataStoreProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Each call asks all four providers again; unscoped ones yield new objects each time.
   */
  @Override
  public RalreNiaService2 get() {
    return provideRalreNiaService(instance, retrofitProvider.get(), cacheManagerProvider.get(), ralreNiaDataStoreProvider.get(), analyticsProvider.get());
  }

  /**
   * Mirrors the constructor so wiring code can build the factory through a static call.
   */
  public static RalreNiaServiceFactory create(ServicesModule instance, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<RalreNiaDataStore> ralreNiaDataStoreProvider, Provider<Analytics2> analyticsProvider) {
    return new RalreNiaServiceFactory(instance, retrofitProvider, cacheManagerProvider, ralreNiaDataStoreProvider, analyticsProvider);
  }

  /**
   * Supplies RalreNiaService2. It combines the Retrofit client and cache manager with the
   * RalreNiaDataStore passed in.
   */
  public static RalreNiaService2 provideRalreNiaService(ServicesModule instance,
      Retrofit retrofit, CacheManager cacheManager, RalreNiaDataStore ralreNiaDataStore,
      Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideRalreNiaService(retrofit, cacheManager, ralreNiaDataStore, analytics));
  }
}
