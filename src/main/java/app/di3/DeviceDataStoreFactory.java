package app.di3;

import au.com.mivozo.marketplace.base.data.device.DeviceDataStore;

public final class DeviceDataStoreFactory implements dq.d_2<DeviceDataStore> {
  /**
   * Takes no dependencies. DeviceRepositoryFactory takes the DeviceDataStore supplied here.
   */
  public static DeviceDataStore provideDeviceDataStore(DeviceModule instance) {
    return dq.g.d(instance.provideDeviceDataStore());
  }
}
