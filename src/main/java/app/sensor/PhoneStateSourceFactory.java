package app.sensor;

public final class PhoneStateSourceFactory implements SensorFactory {
  public final PhoneStateDependencies dependency;

  public PhoneStateSourceFactory(PhoneStateDependencies dependency) {
    this.dependency = dependency;
  }

  /**
   * Every session gets a new instance with a fresh value from the dependency's provider.
   */
  @Override
  public final PhoneStateSourceImpl createSession(SensorDataSink dataSink, SensorActionCallback callback) {
    return new PhoneStateSourceImpl(dataSink, callback, dependency.provider.get());
  }
}
