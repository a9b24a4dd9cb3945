package com.talvario.sdk.internal.di;

import provision.ValueProvider;

import binding.BindingChecks;
import binding.BindingFactory;

import app.core.RecorderController;
import app.core.SensorEngine;

/**
 * Binds RecorderController from a SensorEngine through
 * SensorEngineModule.Companion.provideFilterEngineManager.
 */
public final class SensorEngineModule_Companion_ProvideFilterEngineManagerFactory implements BindingFactory<RecorderController> {
  private final ValueProvider<SensorEngine> sensorEngineProvider;

  public SensorEngineModule_Companion_ProvideFilterEngineManagerFactory(
      ValueProvider<SensorEngine> sensorEngineProvider) {
    this.sensorEngineProvider = sensorEngineProvider;
  }

  @Override
  public RecorderController get() {
    // The SensorEngine comes from its provider on every call. Whether it is the same engine that
    // other bindings receive depends on that provider, not on this class.
    return provideFilterEngineManager(sensorEngineProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideFilterEngineManagerFactory create(
      ValueProvider<SensorEngine> sensorEngineProvider) {
    return new SensorEngineModule_Companion_ProvideFilterEngineManagerFactory(sensorEngineProvider);
  }

  public static RecorderController provideFilterEngineManager(SensorEngine sensorEngine) {
    return BindingChecks.checkProvided(SensorEngineModule.Companion.provideFilterEngineManager(sensorEngine));
  }
}
