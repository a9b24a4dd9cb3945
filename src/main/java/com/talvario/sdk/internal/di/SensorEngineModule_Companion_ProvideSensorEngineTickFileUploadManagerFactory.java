/*
 * Supplies the SensorSession binding by passing a resolved SensorEngine to
 * SensorEngineModule.Companion.provideSensorEngineTickFileUploadManager, with the engine as the
 * only input.
 */
package com.talvario.sdk.internal.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.core.SensorEngine;
import app.core.SensorSession;

public final class SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory implements Factory<SensorSession> {
  /**
   * Read once per get(); the factory keeps the provider, never an engine instance.
   */
  private final Provider<SensorEngine> sensorEngineProvider;

  public SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory(
      Provider<SensorEngine> sensorEngineProvider) {
    this.sensorEngineProvider = sensorEngineProvider;
  }

  @Override
  public SensorSession get() {
    // Every call re-enters the module method. Whether callers share one session depends on that
    // method or on scoping applied to this binding.
    return provideSensorEngineTickFileUploadManager(sensorEngineProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory create(
      Provider<SensorEngine> sensorEngineProvider) {
    return new SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory(sensorEngineProvider);
  }

  public static SensorSession provideSensorEngineTickFileUploadManager(
      SensorEngine sensorEngine) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(SensorEngineModule.Companion.provideSensorEngineTickFileUploadManager(sensorEngine));
  }
}
