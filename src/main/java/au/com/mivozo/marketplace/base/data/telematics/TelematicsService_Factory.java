/*
 * Supplies TelematicsService instances for dependency injection from five providers: Context,
 * TelematicsDataStore, AppConfig, Retrofit and Analytics2. The factory stores only the providers.
 * Each get() resolves them in that order and constructs a new TelematicsService, while
 * newInstance() builds one directly from already resolved objects.
 */
package au.com.mivozo.marketplace.base.data.telematics;

import android.content.Context;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.application.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TelematicsService_Factory implements Factory<TelematicsService> {
  private final Provider<Context> contextProvider;

  private final Provider<TelematicsDataStore> telematicsDataStoreProvider;

  private final Provider<AppConfig> configProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public TelematicsService_Factory(Provider<Context> contextProvider,
      Provider<TelematicsDataStore> telematicsDataStoreProvider, Provider<AppConfig> configProvider,
      Provider<Retrofit> retrofitProvider, Provider<Analytics2> dynatraceRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.telematicsDataStoreProvider = telematicsDataStoreProvider;
    this.configProvider = configProvider;
    this.retrofitProvider = retrofitProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  /**
   * Every call builds a new TelematicsService, but the dependencies inside it are shared or fresh
   * according to their own provider bindings. An exception from any provider ends the call.
   */
  @Override
  public TelematicsService get() {
    return newInstance(contextProvider.get(), telematicsDataStoreProvider.get(), configProvider.get(), retrofitProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static TelematicsService_Factory create(Provider<Context> contextProvider,
      Provider<TelematicsDataStore> telematicsDataStoreProvider, Provider<AppConfig> configProvider,
      Provider<Retrofit> retrofitProvider, Provider<Analytics2> dynatraceRepositoryProvider) {
    return new TelematicsService_Factory(contextProvider, telematicsDataStoreProvider, configProvider, retrofitProvider, dynatraceRepositoryProvider);
  }

  /**
   * Parameter order matches get() and the TelematicsService constructor, with AppConfig ahead of
   * Retrofit.
   */
  public static TelematicsService newInstance(Context context,
      TelematicsDataStore telematicsDataStore, AppConfig config, Retrofit retrofit,
      Analytics2 dynatraceRepository) {
    return new TelematicsService(context, telematicsDataStore, config, retrofit, dynatraceRepository);
  }
}
