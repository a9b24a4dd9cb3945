package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.database.CoreDatabase;

public final class DeviceIdDaoFactory implements dq.d_2<DeviceIdDao> {
  private final cs.a_2<CoreDatabase> databaseProvider;

  public DeviceIdDaoFactory(cs.a_2<CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DeviceIdDao get() {
    return provide(databaseProvider.get());
  }

  public static DeviceIdDaoFactory create(cs.a_2<CoreDatabase> databaseProvider) {
    return new DeviceIdDaoFactory(databaseProvider);
  }

  /**
   * The DeviceIdDao comes from provideCoreDao, whatever that name suggests. The call is repeated
   * on each get().
   */
  public static DeviceIdDao provide(CoreDatabase database) {
    return dq.g.d(CoreDatabaseProvider.INSTANCE.provideCoreDao(database));
  }
}
