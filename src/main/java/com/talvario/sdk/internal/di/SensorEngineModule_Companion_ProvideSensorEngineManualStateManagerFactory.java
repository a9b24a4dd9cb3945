/*
 * Supplies the DrivingStateListener binding from a resolved SensorEngine via
 * SensorEngineModule.Companion.provideSensorEngineManualStateManager, with the engine as the only
 * input.
 */
package com.talvario.sdk.internal.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.core.DrivingStateListener;
import app.core.SensorEngine;

public final class SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory implements Factory<DrivingStateListener> {
  /**
   * Resolved on each get(), so the listener comes from whatever engine the SensorEngine binding
   * yields at that moment.
   */
  private final Provider<SensorEngine> sensorEngineProvider;

  public SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory(
      Provider<SensorEngine> sensorEngineProvider) {
    this.sensorEngineProvider = sensorEngineProvider;
  }

  @Override
  public DrivingStateListener get() {
    // No listener is cached here; repeated calls run the module method again.
    return provideSensorEngineManualStateManager(sensorEngineProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory create(
      Provider<SensorEngine> sensorEngineProvider) {
    return new SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory(sensorEngineProvider);
  }

  public static DrivingStateListener provideSensorEngineManualStateManager(
      SensorEngine sensorEngine) {
    // A null listener from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SensorEngineModule.Companion.provideSensorEngineManualStateManager(sensorEngine));
  }
}
