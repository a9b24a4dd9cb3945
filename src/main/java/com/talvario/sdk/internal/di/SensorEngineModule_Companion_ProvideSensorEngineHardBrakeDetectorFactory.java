package com.talvario.sdk.internal.di;

import provision.ValueProvider;

import binding.BindingChecks;
import binding.BindingFactory;

import app.core.SensorEngine;
import app.core.TripStateProvider;

/**
 * Binds TripStateProvider from a SensorEngine via
 * SensorEngineModule.Companion.provideSensorEngineHardBrakeDetector.
 */
public final class SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory implements BindingFactory<TripStateProvider> {
  private final ValueProvider<SensorEngine> sensorEngineProvider;

  public SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory(
      ValueProvider<SensorEngine> sensorEngineProvider) {
    this.sensorEngineProvider = sensorEngineProvider;
  }

  @Override
  public TripStateProvider get() {
    // Each call obtains a SensorEngine from its provider and asks the module again. This class
    // holds no TripStateProvider between calls.
    return provideSensorEngineHardBrakeDetector(sensorEngineProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory create(
      ValueProvider<SensorEngine> sensorEngineProvider) {
    return new SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory(sensorEngineProvider);
  }

  public static TripStateProvider provideSensorEngineHardBrakeDetector(
      SensorEngine sensorEngine) {
    return BindingChecks.checkProvided(SensorEngineModule.Companion.provideSensorEngineHardBrakeDetector(sensorEngine));
  }
}
