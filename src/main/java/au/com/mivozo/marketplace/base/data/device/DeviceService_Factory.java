/*
 * Creates DeviceService objects for Dagger. Each time get() is called it takes a Context and a
 * DeviceDataStore from the stored providers and passes them to newInstance, which invokes the
 * DeviceService constructor.
 */
package au.com.mivozo.marketplace.base.data.device;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class DeviceService_Factory implements Factory<DeviceService> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceDataStore> deviceDataStoreProvider;

  public DeviceService_Factory(Provider<Context> contextProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.deviceDataStoreProvider = deviceDataStoreProvider;
  }

  @Override
  public DeviceService get() {
    // Every call builds a new DeviceService, and whether those services share one DeviceDataStore
    // depends on what its provider returns.
    return newInstance(contextProvider.get(), deviceDataStoreProvider.get());
  }

  public static DeviceService_Factory create(Provider<Context> contextProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    return new DeviceService_Factory(contextProvider, deviceDataStoreProvider);
  }

  public static DeviceService newInstance(Context context, DeviceDataStore deviceDataStore) {
    return new DeviceService(context, deviceDataStore);
  }
}
