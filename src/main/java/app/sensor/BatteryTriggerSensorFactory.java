/*
 * Dagger factory that resolves a sensor status, a flow source and a time source, then builds a new
 * BatteryTriggerSensor from them on every get() call.
 */
package app.sensor;

public final class BatteryTriggerSensorFactory implements dagger.internal.Factory {
  public final javax.inject.Provider<SensorStatus> sensorStatusProvider;
  public final javax.inject.Provider<FlowSource2> flowSourceProvider;
  public final javax.inject.Provider<TimeSource> timeSourceProvider;

  public BatteryTriggerSensorFactory(javax.inject.Provider<SensorStatus> provider, javax.inject.Provider<FlowSource2> provider2, javax.inject.Provider<TimeSource> provider3) {
    this.sensorStatusProvider = provider;
    this.flowSourceProvider = provider2;
    this.timeSourceProvider = provider3;
  }

  @Override
  public final Object get() {
    // The providers are read in constructor order, and each get() resolves all three afresh.
    return new BatteryTriggerSensor(this.sensorStatusProvider.get(), this.flowSourceProvider.get(), this.timeSourceProvider.get());
  }
}
