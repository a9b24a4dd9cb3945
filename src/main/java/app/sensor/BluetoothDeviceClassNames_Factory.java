package app.sensor;

/**
 * Supplies a new {@link BluetoothDeviceClassNames} on each request.
 */
public final class BluetoothDeviceClassNames_Factory implements dagger.internal.Factory<BluetoothDeviceClassNames> {

  @Override
  public final BluetoothDeviceClassNames get() {
    // Each call returns a new object; only the factory itself is shared through the holder.
    return new BluetoothDeviceClassNames();
  }

  /**
   * Holds the shared {@link BluetoothDeviceClassNames_Factory} instance.
   */
  public static final class InstanceHolder {
    public static final BluetoothDeviceClassNames_Factory INSTANCE = new BluetoothDeviceClassNames_Factory();
  }
}
