/*
 * Dagger factory that builds an AppInfoManagerImpl from a DispatcherProvider, a DeviceIdRepository
 * and a DeviceIdSource. get() reads the three providers and calls newInstance, which calls the
 * constructor directly. So each get() yields a new manager, and no null check is needed.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.appinfo.AppInfoManagerImpl;

public final class AppInfoFactory implements dagger.internal.Factory<AppInfoManagerImpl> {
  private final javax.inject.Provider<DispatcherProvider> dispatcherProvider;

  /**
   * Read only when get() runs, so the repository comes from whatever the DeviceIdRepository
   * binding yields at that moment.
   */
  private final javax.inject.Provider<DeviceIdRepository> deviceIdRepositoryProvider;

  private final javax.inject.Provider<DeviceIdSource> deviceIdSourceProvider;

  public AppInfoFactory(javax.inject.Provider<DispatcherProvider> dispatcherProvider,
      javax.inject.Provider<DeviceIdRepository> deviceIdRepositoryProvider,
      javax.inject.Provider<DeviceIdSource> deviceIdSourceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.deviceIdRepositoryProvider = deviceIdRepositoryProvider;
    this.deviceIdSourceProvider = deviceIdSourceProvider;
  }

  @Override
  public AppInfoManagerImpl get() {
    return newInstance(dispatcherProvider.get(), deviceIdRepositoryProvider.get(), deviceIdSourceProvider.get());
  }

  public static AppInfoFactory create(javax.inject.Provider<DispatcherProvider> dispatcherProvider,
      javax.inject.Provider<DeviceIdRepository> deviceIdRepositoryProvider,
      javax.inject.Provider<DeviceIdSource> deviceIdSourceProvider) {
    return new AppInfoFactory(dispatcherProvider, deviceIdRepositoryProvider, deviceIdSourceProvider);
  }

  /**
   * Static entry for callers that already hold the three dependencies. The argument order must
   * match the AppInfoManagerImpl constructor: dispatcher, repository, then source.
   */
  public static AppInfoManagerImpl newInstance(DispatcherProvider dispatcher,
      DeviceIdRepository deviceIdRepository, DeviceIdSource deviceIdSource) {
    return new AppInfoManagerImpl(dispatcher, deviceIdRepository, deviceIdSource);
  }
}
