/*
 * Builds a TelematicsRepository from a Context, a TelematicsDataStore, an AppConfig, a Retrofit
 * and an Analytics2. get() resolves the five providers and passes them to the static provide
 * method. That method calls TelematicsModule.provideTelematicsService and throws
 * NullPointerException if the module returns null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import au.com.mivozo.marketplace.base.data.telematics.TelematicsDataStore;
import au.com.mivozo.marketplace.common.application.AppConfig;

import app.analytics.Analytics2;

import repository.TelematicsRepository;


import retrofit2.Retrofit;

public final class TelematicsRepositoryFactory implements Factory<TelematicsRepository> {
  private final TelematicsModule module;
  private final Provider<Context> contextProvider;
  /**
   * TelematicsDataStoreFactory yields this type from the same module class and can back this
   * provider.
   */
  private final Provider<TelematicsDataStore> telematicsDataStoreProvider;
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<Analytics2> analyticsProvider;

  /**
   * Stores references only; nothing is resolved or checked until get().
   */
  public TelematicsRepositoryFactory(TelematicsModule module, Provider<Context> contextProvider, Provider<TelematicsDataStore> telematicsDataStoreProvider, Provider<AppConfig> appConfigProvider, Provider<Retrofit> retrofitProvider, Provider<Analytics2> analyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.telematicsDataStoreProvider = telematicsDataStoreProvider;
    this.appConfigProvider = appConfigProvider;
    this.retrofitProvider = retrofitProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Providers resolve Context, data store, config, Retrofit, analytics in that order on every
   * call; an exception from one means the rest are not called. No repository is cached here.
   */
  @Override
  public TelematicsRepository get() {
    return provideTelematicsRepository(module, contextProvider.get(), telematicsDataStoreProvider.get(), appConfigProvider.get(), retrofitProvider.get(), analyticsProvider.get());
  }

  public static TelematicsRepositoryFactory create(TelematicsModule module, Provider<Context> contextProvider, Provider<TelematicsDataStore> telematicsDataStoreProvider, Provider<AppConfig> appConfigProvider, Provider<Retrofit> retrofitProvider, Provider<Analytics2> analyticsProvider) {
    return new TelematicsRepositoryFactory(module, contextProvider, telematicsDataStoreProvider, appConfigProvider, retrofitProvider, analyticsProvider);
  }

    /**
     * Arguments reach provideTelematicsService in the order received, with the Context first.
     */
    public static TelematicsRepository provideTelematicsRepository(TelematicsModule module, Context context, TelematicsDataStore telematicsDataStore, AppConfig appConfig, Retrofit retrofit, Analytics2 analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideTelematicsService(context, telematicsDataStore, appConfig, retrofit, analytics));
    }
}
