/*
 * Supplies DeviceDataStore from DeviceModule.provideDeviceDataStore with no inputs; get() forwards
 * to the static method, which turns a null result into a NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.device.DeviceDataStore;

public final class DeviceDataStoreFactory implements Factory<DeviceDataStore> {

  private final DeviceModule module;

  public DeviceDataStoreFactory(DeviceModule module) {
    this.module = module;
  }

  @Override
  public DeviceDataStore get() {
    return provideDeviceDataStore(module);
  }

  public static DeviceDataStoreFactory create(DeviceModule module) {
    return new DeviceDataStoreFactory(module);
  }
  /**
   * Takes the module as a parameter, so the call works without creating a factory.
   */
  public static DeviceDataStore provideDeviceDataStore(DeviceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceDataStore());
  }
}
