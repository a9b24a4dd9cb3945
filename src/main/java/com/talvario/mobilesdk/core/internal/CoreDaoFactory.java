package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.database.CoreDatabase;
import com.talvario.mobilesdk.core.internal.database.InstallIdDao;

public final class CoreDaoFactory implements dq.d_2<InstallIdDao> {
  private final cs.a_2<CoreDatabase> databaseProvider;

  public CoreDaoFactory(cs.a_2<CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public InstallIdDao get() {
    return provide(databaseProvider.get());
  }

  public static CoreDaoFactory create(cs.a_2<CoreDatabase> databaseProvider) {
    return new CoreDaoFactory(databaseProvider);
  }

  /**
   * The InstallIdDao is obtained through provideEventDao. That name does not match the returned
   * type, so trace it by type.
   */
  public static InstallIdDao provide(CoreDatabase database) {
    return dq.g.d(CoreDatabaseProvider.INSTANCE.provideEventDao(database));
  }
}
