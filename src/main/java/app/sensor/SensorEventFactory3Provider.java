/*
 * Dagger factory that returns a new SensorEventFactory3 per get(), with one shared factory
 * instance created lazily in InstanceHolder.
 */
package app.sensor;

import dagger.internal.Factory;

public final class SensorEventFactory3Provider implements Factory<SensorEventFactory3> {
  @Override
  public SensorEventFactory3 get() {
    return new SensorEventFactory3();
  }

  public static final class InstanceHolder {
    public static final SensorEventFactory3Provider INSTANCE = new SensorEventFactory3Provider();
  }
}
