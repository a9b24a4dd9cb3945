package com.talvario.sdk.internal.di;

import provision.ValueProvider;

import binding.BindingChecks;
import binding.BindingFactory;

import app.core.SensorEngine;
import app.core.SensorSession;

/**
 * Binds SensorSession from a SensorEngine via
 * SensorEngineModule.Companion.provideSensorEngineTickFileUploadManager.
 */
public final class SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory implements BindingFactory<SensorSession> {
  private final ValueProvider<SensorEngine> sensorEngineProvider;

  public SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory(
      ValueProvider<SensorEngine> sensorEngineProvider) {
    this.sensorEngineProvider = sensorEngineProvider;
  }

  @Override
  public SensorSession get() {
    // The engine is resolved here rather than in the constructor. Creating this factory therefore
    // never requests a SensorEngine; only get() does.
    return provideSensorEngineTickFileUploadManager(sensorEngineProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory create(
      ValueProvider<SensorEngine> sensorEngineProvider) {
    return new SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory(sensorEngineProvider);
  }

  public static SensorSession provideSensorEngineTickFileUploadManager(
      SensorEngine sensorEngine) {
    return BindingChecks.checkProvided(SensorEngineModule.Companion.provideSensorEngineTickFileUploadManager(sensorEngine));
  }
}
