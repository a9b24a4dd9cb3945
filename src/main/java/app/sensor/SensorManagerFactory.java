package app.sensor;

import android.hardware.SensorManager;

public final class SensorManagerFactory
        implements dagger.internal.Factory {
  public final javax.inject.Provider<SensorManager> sensorManagerProvider;
  public final javax.inject.Provider<SensorEventSource> sensorEventSourceProvider;

  /**
   * Only the SensorManager is injected. The event source always comes from the shared
   * SensorEventSourceFactory. The unchecked cast through the raw type only fails later, at use.
   */
  public SensorManagerFactory(
          javax.inject.Provider sensorManagerProvider) {
    SensorEventSourceFactory sourceFactory = SensorEventSourceFactory.Holder.INSTANCE;
    this.sensorManagerProvider = sensorManagerProvider;
    this.sensorEventSourceProvider = (javax.inject.Provider<SensorEventSource>) (javax.inject.Provider) sourceFactory;
  }

  @Override
  public final Object get() {
    SensorManager sensorManager = this.sensorManagerProvider.get();
    SensorEventSource sensorEventSource = this.sensorEventSourceProvider.get();
    return new SensorEventFactory2(
            sensorManager,
            sensorEventSource);
  }
}
