/*
 * Dagger factory that makes a new UuidGenerator on every get call, with one shared factory kept in
 * InstanceHolder.
 */
package app.sensor;

import dagger.internal.Factory;

public final class UuidGeneratorFactory implements Factory {
  @Override
  public final Object get() {
    return new UuidGenerator();
  }

  public static final class InstanceHolder {
    public static final app.sensor.UuidGeneratorFactory INSTANCE = new app.sensor.UuidGeneratorFactory();
  }
}
