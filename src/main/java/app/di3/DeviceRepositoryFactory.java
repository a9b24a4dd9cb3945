/*
 * Builds DeviceRepository by passing an Android Context and a DeviceDataStore to
 * DeviceModule.provideDeviceService. get() fetches both from their providers at call time, Context
 * first, and the static method rejects a null result with a NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import au.com.mivozo.marketplace.base.data.device.DeviceDataStore;
import device.DeviceRepository;

public final class DeviceRepositoryFactory implements Factory<DeviceRepository> {

  private final DeviceModule module;
  private final Provider<Context> contextProvider;
  /**
   * DeviceDataStoreFactory in this package produces this type from the same module class.
   */
  private final Provider<DeviceDataStore> deviceDataStoreProvider;

  public DeviceRepositoryFactory(DeviceModule module, Provider<Context> contextProvider, Provider<DeviceDataStore> deviceDataStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceDataStoreProvider = deviceDataStoreProvider;
  }

  @Override
  public DeviceRepository get() {
    return provideDeviceRepository(module, contextProvider.get(), deviceDataStoreProvider.get());
  }

  public static DeviceRepositoryFactory create(DeviceModule module, Provider<Context> contextProvider, Provider<DeviceDataStore> deviceDataStoreProvider) {
    return new DeviceRepositoryFactory(module, contextProvider, deviceDataStoreProvider);
  }
  /**
   * Argument order follows the module method: the context, then the data store.
   */
  public static DeviceRepository provideDeviceRepository(DeviceModule instance, Context context,
      DeviceDataStore deviceDataStore) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceService(context, deviceDataStore));
  }
}
