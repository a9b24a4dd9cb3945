/*
 * Dagger factory that obtains the DeviceIdDao from the CoreDatabase by calling
 * CoreDatabaseProvider.INSTANCE.provideCoreDao; a null DAO throws through
 * checkNotNullFromProvides. DeviceIdRepositoryFactory takes the result as its second argument, and
 * each get() reads the database provider again.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.database.CoreDatabase;

public final class DeviceIdDaoFactory implements dagger.internal.Factory<DeviceIdDao> {
  private final javax.inject.Provider<CoreDatabase> databaseProvider;

  public DeviceIdDaoFactory(javax.inject.Provider<CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DeviceIdDao get() {
    return provide(databaseProvider.get());
  }

  public static DeviceIdDaoFactory create(javax.inject.Provider<CoreDatabase> databaseProvider) {
    return new DeviceIdDaoFactory(databaseProvider);
  }

  public static DeviceIdDao provide(CoreDatabase database) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(CoreDatabaseProvider.INSTANCE.provideCoreDao(database));
  }
}
