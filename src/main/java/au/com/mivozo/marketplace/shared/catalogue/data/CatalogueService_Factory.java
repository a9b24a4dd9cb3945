/*
 * Builds CatalogueService objects for Dagger. The factory holds four providers. Each get() takes
 * one value from each provider, in the order Retrofit, CatalogueDataStore, AppConfig, Analytics2,
 * and hands them to newInstance. newInstance can also be called directly with ready-made
 * dependencies, which skips the providers.
 */
package au.com.mivozo.marketplace.shared.catalogue.data;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.application.AppConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class CatalogueService_Factory implements Factory<CatalogueService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CatalogueDataStore> dataStoreProvider;

  private final Provider<AppConfig> configProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public CatalogueService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<CatalogueDataStore> dataStoreProvider, Provider<AppConfig> configProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.configProvider = configProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public CatalogueService get() {
    // A new service is built on every call and nothing is cached here. Whether the four
    // dependencies are shared between services depends on how each provider is scoped.
    return newInstance(retrofitProvider.get(), dataStoreProvider.get(), configProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static CatalogueService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<CatalogueDataStore> dataStoreProvider, Provider<AppConfig> configProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    // create() is just the static form of the constructor.
    return new CatalogueService_Factory(retrofitProvider, dataStoreProvider, configProvider, dynatraceRepositoryProvider);
  }

  public static CatalogueService newInstance(Retrofit retrofit, CatalogueDataStore dataStore,
      AppConfig config, Analytics2 dynatraceRepository) {
    return new CatalogueService(retrofit, dataStore, config, dynatraceRepository);
  }
}
