/*
 * Provides SensorEngineFactoryImpl instances to Dagger from seven dependencies: an Android
 * Context, a SensorStatusSource, an OkHttpClient, an ErrorMapper, a SensorLogger, a PropertyStore
 * and a StateSource. Each get() asks every provider for a value and hands the seven results to
 * newInstance, which passes them by position to the constructor. create builds the factory from
 * the providers, and newInstance is used when the dependencies are already resolved.
 */
package com.talvario.sdk.internal.onecmt;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.core.PropertyStore;
import app.core.SensorStatusSource;
import app.core.SensorLogger;

import okhttp3.OkHttpClient;

public final class SensorEngineFactoryImpl_Factory implements Factory<SensorEngineFactoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<SensorStatusSource> settingsProvider;

  private final Provider<OkHttpClient> networkProvider;

  /**
   * storageProvider supplies the app.core.ErrorMapper, which newInstance receives as its storage
   * parameter.
   */
  private final Provider<app.core.ErrorMapper> storageProvider;

  /**
   * timerProvider supplies the SensorLogger, which is passed on as timer.
   */
  private final Provider<SensorLogger> timerProvider;

  /**
   * loggerProvider supplies the PropertyStore, which is passed on as logger.
   */
  private final Provider<PropertyStore> loggerProvider;

  /**
   * clientProvider supplies the app.core.StateSource, which is passed on as client.
   */
  private final Provider<app.core.StateSource> clientProvider;

  public SensorEngineFactoryImpl_Factory(Provider<Context> contextProvider,
      Provider<SensorStatusSource> settingsProvider, Provider<OkHttpClient> networkProvider,
      Provider<app.core.ErrorMapper> storageProvider, Provider<SensorLogger> timerProvider,
      Provider<PropertyStore> loggerProvider, Provider<app.core.StateSource> clientProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.networkProvider = networkProvider;
    this.storageProvider = storageProvider;
    this.timerProvider = timerProvider;
    this.loggerProvider = loggerProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public SensorEngineFactoryImpl get() {
    // All seven providers are called in argument order on each get(), so if one provider throws,
    // construction stops and the providers after it are not asked.
    return newInstance(contextProvider.get(), settingsProvider.get(), networkProvider.get(), storageProvider.get(), timerProvider.get(), loggerProvider.get(), clientProvider.get());
  }

  public static SensorEngineFactoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<SensorStatusSource> settingsProvider, Provider<OkHttpClient> networkProvider,
      Provider<app.core.ErrorMapper> storageProvider, Provider<SensorLogger> timerProvider,
      Provider<PropertyStore> loggerProvider, Provider<app.core.StateSource> clientProvider) {
    return new SensorEngineFactoryImpl_Factory(contextProvider, settingsProvider, networkProvider, storageProvider, timerProvider, loggerProvider, clientProvider);
  }

  public static SensorEngineFactoryImpl newInstance(Context context,
      SensorStatusSource settings, OkHttpClient network, app.core.ErrorMapper storage,
      SensorLogger timer, PropertyStore logger, app.core.StateSource client) {
    return new SensorEngineFactoryImpl(context, settings, network, storage, timer, logger, client);
  }
}
