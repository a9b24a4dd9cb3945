/*
 * Supplies the RecorderController binding by passing a resolved SensorEngine to
 * SensorEngineModule.Companion.provideFilterEngineManager. The controller therefore comes from
 * whichever engine the SensorEngine binding yields.
 */
package com.talvario.sdk.internal.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.core.RecorderController;
import app.core.SensorEngine;

public final class SensorEngineModule_Companion_ProvideFilterEngineManagerFactory implements Factory<RecorderController> {
  private final Provider<SensorEngine> sensorEngineProvider;

  public SensorEngineModule_Companion_ProvideFilterEngineManagerFactory(
      Provider<SensorEngine> sensorEngineProvider) {
    this.sensorEngineProvider = sensorEngineProvider;
  }

  @Override
  public RecorderController get() {
    // The engine is requested on every call; if its provider returns a shared engine, each
    // controller comes from that same engine.
    return provideFilterEngineManager(sensorEngineProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideFilterEngineManagerFactory create(
      Provider<SensorEngine> sensorEngineProvider) {
    return new SensorEngineModule_Companion_ProvideFilterEngineManagerFactory(sensorEngineProvider);
  }

  public static RecorderController provideFilterEngineManager(SensorEngine sensorEngine) {
    // A null controller becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SensorEngineModule.Companion.provideFilterEngineManager(sensorEngine));
  }
}
