/*
 * Supplies the TripStateProvider binding by passing a resolved SensorEngine to
 * SensorEngineModule.Companion.provideSensorEngineHardBrakeDetector. The engine is the only input.
 */
package com.talvario.sdk.internal.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.core.SensorEngine;
import app.core.TripStateProvider;

public final class SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory implements Factory<TripStateProvider> {
  private final Provider<SensorEngine> sensorEngineProvider;

  public SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory(
      Provider<SensorEngine> sensorEngineProvider) {
    this.sensorEngineProvider = sensorEngineProvider;
  }

  @Override
  public TripStateProvider get() {
    // The engine is resolved again on each call, and the module method is invoked every time.
    return provideSensorEngineHardBrakeDetector(sensorEngineProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory create(
      Provider<SensorEngine> sensorEngineProvider) {
    return new SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory(sensorEngineProvider);
  }

  public static TripStateProvider provideSensorEngineHardBrakeDetector(
      SensorEngine sensorEngine) {
    // A null return raises a NullPointerException here instead of reaching callers that asked for
    // a TripStateProvider.
    return Preconditions.checkNotNullFromProvides(SensorEngineModule.Companion.provideSensorEngineHardBrakeDetector(sensorEngine));
  }
}
