package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.database.InstallIdDao;
import com.talvario.mobilesdk.core.internal.repository.AppInfoRepositoryImpl;

/**
 * Despite its name, this yields an AppInfoRepositoryImpl built from an InstallIdDao and a
 * DeviceIdDao. Each get() makes a new instance.
 */
public final class DeviceIdRepositoryFactory implements dq.d_2<AppInfoRepositoryImpl> {
  private final cs.a_2<InstallIdDao> daoProvider;

  private final cs.a_2<DeviceIdDao> deviceIdDaoProvider;

  public DeviceIdRepositoryFactory(cs.a_2<InstallIdDao> daoProvider,
      cs.a_2<DeviceIdDao> deviceIdDaoProvider) {
    this.daoProvider = daoProvider;
    this.deviceIdDaoProvider = deviceIdDaoProvider;
  }

  @Override
  public AppInfoRepositoryImpl get() {
    return provide(daoProvider.get(), deviceIdDaoProvider.get());
  }

  public static DeviceIdRepositoryFactory create(cs.a_2<InstallIdDao> daoProvider,
      cs.a_2<DeviceIdDao> deviceIdDaoProvider) {
    return new DeviceIdRepositoryFactory(daoProvider, deviceIdDaoProvider);
  }

  /**
   * The two DAOs are distinct types, so the compiler enforces their order.
   */
  public static AppInfoRepositoryImpl provide(InstallIdDao dao, DeviceIdDao deviceIdDao) {
    return new AppInfoRepositoryImpl(dao, deviceIdDao);
  }
}
