package app.sensor;

import android.hardware.SensorManager;

public final class SensorManagerFactory
        implements dq.d_2 {
  public final cs.a_2<SensorManager> sensorManagerProvider;
  public final cs.a_2<SensorEventSource> sensorEventSourceProvider;

  /**
   * Only the SensorManager is injected. The event source always comes from the shared
   * SensorEventSourceFactory. The unchecked cast through the raw type only fails later, at use.
   */
  public SensorManagerFactory(
          cs.a_2 sensorManagerProvider) {
    SensorEventSourceFactory sourceFactory = SensorEventSourceFactory.Holder.INSTANCE;
    this.sensorManagerProvider = sensorManagerProvider;
    this.sensorEventSourceProvider = (cs.a_2<SensorEventSource>) (cs.a_2) sourceFactory;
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
