/*
 * Builds SelviTecService objects for dependency injection from four stored providers. get()
 * resolves the data store, Retrofit, analytics and app config providers in that order. It then
 * passes the values to newInstance, which calls the constructor. create wraps given providers in a
 * new factory.
 */
package au.com.mivozo.marketplace.insurance.myhomerewards.data;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.application.AppConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

/**
 * Every get() builds a new SelviTecService from freshly pulled providers; nothing is cached.
 */
public final class SelviTecService_Factory implements Factory<SelviTecService> {
  private final Provider<SelviTecDataStore> selviTecDatastoreProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  private final Provider<AppConfig> configProvider;

  /**
   * Only stores the providers; none is resolved until get() runs.
   */
  public SelviTecService_Factory(Provider<SelviTecDataStore> selviTecDatastoreProvider,
      Provider<Retrofit> retrofitProvider, Provider<Analytics2> dynatraceRepositoryProvider,
      Provider<AppConfig> configProvider) {
    this.selviTecDatastoreProvider = selviTecDatastoreProvider;
    this.retrofitProvider = retrofitProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
    this.configProvider = configProvider;
  }

  @Override
  public SelviTecService get() {
    // Arguments are evaluated left to right, so if one provider throws, the providers after it are
    // never called.
    return newInstance(selviTecDatastoreProvider.get(), retrofitProvider.get(), dynatraceRepositoryProvider.get(), configProvider.get());
  }

  public static SelviTecService_Factory create(
      Provider<SelviTecDataStore> selviTecDatastoreProvider,
      Provider<Retrofit> retrofitProvider, Provider<Analytics2> dynatraceRepositoryProvider,
      Provider<AppConfig> configProvider) {
    // Each call returns a separate factory, even for the same providers.
    return new SelviTecService_Factory(selviTecDatastoreProvider, retrofitProvider, dynatraceRepositoryProvider, configProvider);
  }

  /**
   * Lets callers holding the dependencies build a SelviTecService without providers.
   */
  public static SelviTecService newInstance(SelviTecDataStore selviTecDatastore,
      Retrofit retrofit, Analytics2 dynatraceRepository, AppConfig config) {
    // Argument order mirrors the constructor: data store, Retrofit, analytics, then config.
    return new SelviTecService(selviTecDatastore, retrofit, dynatraceRepository, config);
  }
}
