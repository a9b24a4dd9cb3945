/*
 * Supplies the SensorEngine by resolving a SensorEngineFactory and a SensorEngineConfigFactory and
 * passing both to SensorEngineModule.Companion.provideSensorEngine. The other SensorEngineModule
 * factories each take a Provider of SensorEngine and derive their result from the engine it
 * yields. Those results are a recorder controller, a trip state provider, a driving state listener
 * and a sensor session.
 */
package com.talvario.sdk.internal.di;

import com.talvario.sdk.internal.onecmt.SensorEngineConfigFactory;
import com.talvario.sdk.internal.onecmt.SensorEngineFactory;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.core.SensorEngine;

public final class SensorEngineModule_Companion_ProvideSensorEngineFactory implements Factory<SensorEngine> {
  private final Provider<SensorEngineFactory> sensorEngineFactoryProvider;

  private final Provider<SensorEngineConfigFactory> sensorEngineConfigFactoryProvider;

  public SensorEngineModule_Companion_ProvideSensorEngineFactory(
      Provider<SensorEngineFactory> sensorEngineFactoryProvider,
      Provider<SensorEngineConfigFactory> sensorEngineConfigFactoryProvider) {
    this.sensorEngineFactoryProvider = sensorEngineFactoryProvider;
    this.sensorEngineConfigFactoryProvider = sensorEngineConfigFactoryProvider;
  }

  @Override
  public SensorEngine get() {
    // Both factories are resolved on every call before the module method runs, and nothing is
    // cached in this class.
    return provideSensorEngine(sensorEngineFactoryProvider.get(), sensorEngineConfigFactoryProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideSensorEngineFactory create(
      Provider<SensorEngineFactory> sensorEngineFactoryProvider,
      Provider<SensorEngineConfigFactory> sensorEngineConfigFactoryProvider) {
    return new SensorEngineModule_Companion_ProvideSensorEngineFactory(sensorEngineFactoryProvider, sensorEngineConfigFactoryProvider);
  }

  public static SensorEngine provideSensorEngine(SensorEngineFactory sensorEngineFactory,
      SensorEngineConfigFactory sensorEngineConfigFactory) {
    // Null from the module is thrown as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SensorEngineModule.Companion.provideSensorEngine(sensorEngineFactory, sensorEngineConfigFactory));
  }
}
