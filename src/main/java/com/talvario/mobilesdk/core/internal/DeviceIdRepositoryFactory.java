/*
 * Dagger factory that builds an AppInfoRepositoryImpl from an InstallIdDao, the type
 * CoreDaoFactory supplies, and a DeviceIdDao. provide calls the constructor directly, so the
 * result is never null. Each get() yields a new repository over whatever DAOs the providers return
 * at that moment.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.database.InstallIdDao;
import com.talvario.mobilesdk.core.internal.repository.AppInfoRepositoryImpl;

public final class DeviceIdRepositoryFactory implements dagger.internal.Factory<AppInfoRepositoryImpl> {
  private final javax.inject.Provider<InstallIdDao> daoProvider;

  private final javax.inject.Provider<DeviceIdDao> deviceIdDaoProvider;

  public DeviceIdRepositoryFactory(javax.inject.Provider<InstallIdDao> daoProvider,
      javax.inject.Provider<DeviceIdDao> deviceIdDaoProvider) {
    this.daoProvider = daoProvider;
    this.deviceIdDaoProvider = deviceIdDaoProvider;
  }

  @Override
  public AppInfoRepositoryImpl get() {
    return provide(daoProvider.get(), deviceIdDaoProvider.get());
  }

  public static DeviceIdRepositoryFactory create(javax.inject.Provider<InstallIdDao> daoProvider,
      javax.inject.Provider<DeviceIdDao> deviceIdDaoProvider) {
    return new DeviceIdRepositoryFactory(daoProvider, deviceIdDaoProvider);
  }

  /**
   * InstallIdDao comes first and DeviceIdDao second, matching the AppInfoRepositoryImpl
   * constructor.
   */
  public static AppInfoRepositoryImpl provide(InstallIdDao dao, DeviceIdDao deviceIdDao) {
    return new AppInfoRepositoryImpl(dao, deviceIdDao);
  }
}
