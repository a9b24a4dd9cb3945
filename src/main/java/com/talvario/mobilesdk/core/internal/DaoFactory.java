package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.database.CoreDatabase;

public final class DaoFactory implements dq.d_2<SessionTokenDao> {
  private final cs.a_2<CoreDatabase> databaseProvider;

  public DaoFactory(cs.a_2<CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SessionTokenDao get() {
    return provide(databaseProvider.get());
  }

  public static DaoFactory create(cs.a_2<CoreDatabase> databaseProvider) {
    return new DaoFactory(databaseProvider);
  }

  /**
   * Asks the CoreDatabase for its SessionTokenDao on every get(). One database is reused only if
   * its supplier returns the same one.
   */
  public static SessionTokenDao provide(CoreDatabase database) {
    return dq.g.d(CoreDatabaseProvider.INSTANCE.provideSessionTokenDao(database));
  }
}
