package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.appinfo.AppInfoManagerImpl;

/**
 * Builds a new AppInfoManagerImpl on each get(), pulling the dispatcher and both device-id
 * dependencies at that moment.
 */
public final class AppInfoFactory implements dq.d_2<AppInfoManagerImpl> {
  private final cs.a_2<DispatcherProvider> dispatcherProvider;

  private final cs.a_2<DeviceIdRepository> deviceIdRepositoryProvider;

  private final cs.a_2<DeviceIdSource> deviceIdSourceProvider;

  public AppInfoFactory(cs.a_2<DispatcherProvider> dispatcherProvider,
      cs.a_2<DeviceIdRepository> deviceIdRepositoryProvider,
      cs.a_2<DeviceIdSource> deviceIdSourceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.deviceIdRepositoryProvider = deviceIdRepositoryProvider;
    this.deviceIdSourceProvider = deviceIdSourceProvider;
  }

  @Override
  public AppInfoManagerImpl get() {
    return newInstance(dispatcherProvider.get(), deviceIdRepositoryProvider.get(), deviceIdSourceProvider.get());
  }

  public static AppInfoFactory create(cs.a_2<DispatcherProvider> dispatcherProvider,
      cs.a_2<DeviceIdRepository> deviceIdRepositoryProvider,
      cs.a_2<DeviceIdSource> deviceIdSourceProvider) {
    return new AppInfoFactory(dispatcherProvider, deviceIdRepositoryProvider, deviceIdSourceProvider);
  }

  /**
   * DeviceIdRepository and DeviceIdSource are distinct types, so swapping the two device-id
   * arguments fails at compile time.
   */
  public static AppInfoManagerImpl newInstance(DispatcherProvider dispatcher,
      DeviceIdRepository deviceIdRepository, DeviceIdSource deviceIdSource) {
    return new AppInfoManagerImpl(dispatcher, deviceIdRepository, deviceIdSource);
  }
}
