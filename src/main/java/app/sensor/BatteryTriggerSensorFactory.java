package app.sensor;

public final class BatteryTriggerSensorFactory implements dq.d_2 {
  public final cs.a_2<SensorStatus> sensorStatusProvider;
  public final cs.a_2<FlowSource2> flowSourceProvider;
  public final cs.a_2<TimeSource> timeSourceProvider;

  public BatteryTriggerSensorFactory(cs.a_2<SensorStatus> provider, cs.a_2<FlowSource2> provider2, cs.a_2<TimeSource> provider3) {
    this.sensorStatusProvider = provider;
    this.flowSourceProvider = provider2;
    this.timeSourceProvider = provider3;
  }

  /**
   * Resolves status, flow and time sources on each call, so every get yields a separate
   * BatteryTriggerSensor.
   */
  @Override
  public final Object get() {
    return new BatteryTriggerSensor(this.sensorStatusProvider.get(), this.flowSourceProvider.get(), this.timeSourceProvider.get());
  }
}
