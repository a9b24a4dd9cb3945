/*
 * Dagger factory that makes a new BluetoothDataMapper2 on every get call, with one shared factory
 * kept in InstanceHolder.
 */
package app.sensor;

import dagger.internal.Factory;

public final class BluetoothDataMapperFactory implements Factory {
  @Override
  public final Object get() {
    return new BluetoothDataMapper2();
  }

  public static final class InstanceHolder {
    public static final BluetoothDataMapperFactory INSTANCE = new BluetoothDataMapperFactory();
  }
}
