/*
 * Dagger factory that obtains a SessionTokenDao from the CoreDatabase through
 * CoreDatabaseProvider.INSTANCE.provideSessionTokenDao, throwing through checkNotNullFromProvides
 * on null. DataSourceFactory takes a SessionTokenDao as its second input. Each get() reads the
 * database provider again.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.database.CoreDatabase;

public final class DaoFactory implements dagger.internal.Factory<SessionTokenDao> {
  private final javax.inject.Provider<CoreDatabase> databaseProvider;

  public DaoFactory(javax.inject.Provider<CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SessionTokenDao get() {
    return provide(databaseProvider.get());
  }

  public static DaoFactory create(javax.inject.Provider<CoreDatabase> databaseProvider) {
    return new DaoFactory(databaseProvider);
  }

  public static SessionTokenDao provide(CoreDatabase database) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(CoreDatabaseProvider.INSTANCE.provideSessionTokenDao(database));
  }
}
