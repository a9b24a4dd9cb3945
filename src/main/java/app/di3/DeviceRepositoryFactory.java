package app.di3;

import android.content.Context;

import au.com.mivozo.marketplace.base.data.device.DeviceDataStore;
import device.DeviceRepository;

public final class DeviceRepositoryFactory implements dq.d_2<DeviceRepository> {
  /**
   * Supplies DeviceRepository. The DeviceDataStore from DeviceDataStoreFactory must resolve first.
   */
  public static DeviceRepository provideDeviceRepository(DeviceModule instance, Context context,
      DeviceDataStore deviceDataStore) {
    return dq.g.d(instance.provideDeviceService(context, deviceDataStore));
  }
}
