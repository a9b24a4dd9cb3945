/*
 * Dagger factory that takes the CoreDatabase from its provider and obtains an InstallIdDao through
 * CoreDatabaseProvider.INSTANCE.provideEventDao. Each get() reads the database provider again, and
 * a null DAO throws through checkNotNullFromProvides.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.database.CoreDatabase;
import com.talvario.mobilesdk.core.internal.database.InstallIdDao;

public final class CoreDaoFactory implements dagger.internal.Factory<InstallIdDao> {
  private final javax.inject.Provider<CoreDatabase> databaseProvider;

  public CoreDaoFactory(javax.inject.Provider<CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public InstallIdDao get() {
    return provide(databaseProvider.get());
  }

  public static CoreDaoFactory create(javax.inject.Provider<CoreDatabase> databaseProvider) {
    return new CoreDaoFactory(databaseProvider);
  }

  /**
   * The returned InstallIdDao is the first of the two inputs that DeviceIdRepositoryFactory uses.
   */
  public static InstallIdDao provide(CoreDatabase database) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(CoreDatabaseProvider.INSTANCE.provideEventDao(database));
  }
}
