package app.sensor;

import android.hardware.SensorManager;

public final class SensorManagerFactory
        implements dagger.internal.Factory {
  public final javax.inject.Provider<SensorManager> sensorManagerProvider;
  public final javax.inject.Provider<SensorEventSource> sensorEventSourceProvider;

  /**
   * Only the SensorManager is injected. The event source always comes from the shared
   * SensorEventFactory3Provider. The unchecked cast through the raw type only fails later, at use.
   */
  public SensorManagerFactory(
          javax.inject.Provider sensorManagerProvider) {
    SensorEventFactory3Provider sourceFactory = SensorEventFactory3Provider.InstanceHolder.INSTANCE;
    this.sensorManagerProvider = sensorManagerProvider;
    this.sensorEventSourceProvider = (javax.inject.Provider<SensorEventSource>) (javax.inject.Provider) sourceFactory;
  }

  @Override
  public final Object get() {
    SensorManager sensorManager = this.sensorManagerProvider.get();
    SensorEventSource sensorEventSource = this.sensorEventSourceProvider.get();
    return new CachingSensorEventFactory(
            sensorManager,
            sensorEventSource);
  }
}
