package com.talvario.sdk.internal.di;

import provision.ValueProvider;

import binding.BindingChecks;
import binding.BindingFactory;

import app.core.DrivingStateListener;
import app.core.SensorEngine;

/**
 * Binds DrivingStateListener from a SensorEngine via
 * SensorEngineModule.Companion.provideSensorEngineManualStateManager.
 */
public final class SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory implements BindingFactory<DrivingStateListener> {
  private final ValueProvider<SensorEngine> sensorEngineProvider;

  public SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory(
      ValueProvider<SensorEngine> sensorEngineProvider) {
    this.sensorEngineProvider = sensorEngineProvider;
  }

  @Override
  public DrivingStateListener get() {
    // No result is cached here, so repeated calls go back to the SensorEngine provider and the
    // module each time.
    return provideSensorEngineManualStateManager(sensorEngineProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory create(
      ValueProvider<SensorEngine> sensorEngineProvider) {
    return new SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory(sensorEngineProvider);
  }

  public static DrivingStateListener provideSensorEngineManualStateManager(
      SensorEngine sensorEngine) {
    return BindingChecks.checkProvided(SensorEngineModule.Companion.provideSensorEngineManualStateManager(sensorEngine));
  }
}
