package au.com.mivozo.marketplace.base.data.device;

import android.content.Context;

import cs.a_2;

import dq.d_2;

/**
 * Each get() builds a new DeviceService. Whether those services see the same rooted flag depends
 * on whether the DeviceDataStore supplier returns one shared store.
 */
public final class DeviceService_Factory implements d_2<DeviceService> {
  private final a_2<Context> contextProvider;

  private final a_2<DeviceDataStore> deviceDataStoreProvider;

  public DeviceService_Factory(a_2<Context> contextProvider,
      a_2<DeviceDataStore> deviceDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.deviceDataStoreProvider = deviceDataStoreProvider;
  }

  @Override
  public DeviceService get() {
    // Context is read before the data store, matching the constructor order.
    return newInstance(contextProvider.get(), deviceDataStoreProvider.get());
  }

  public static DeviceService_Factory create(a_2<Context> contextProvider,
      a_2<DeviceDataStore> deviceDataStoreProvider) {
    return new DeviceService_Factory(contextProvider, deviceDataStoreProvider);
  }

  public static DeviceService newInstance(Context context, DeviceDataStore deviceDataStore) {
    return new DeviceService(context, deviceDataStore);
  }
}
