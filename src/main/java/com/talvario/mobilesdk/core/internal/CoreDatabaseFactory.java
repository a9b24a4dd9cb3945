package com.talvario.mobilesdk.core.internal;

import android.content.Context;
import com.talvario.mobilesdk.core.internal.database.CoreDatabase;

public final class CoreDatabaseFactory implements dq.d_2<CoreDatabase> {
  private final cs.a_2<Context> contextProvider;

  public CoreDatabaseFactory(cs.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CoreDatabase get() {
    return provide(contextProvider.get());
  }

  public static CoreDatabaseFactory create(cs.a_2<Context> contextProvider) {
    return new CoreDatabaseFactory(contextProvider);
  }

  /**
   * Every call goes through createDatabase again, so there is one shared database only if the
   * caller keeps the result.
   */
  public static CoreDatabase provide(Context context) {
    return dq.g.d(CoreDatabaseProvider.INSTANCE.createDatabase(context));
  }
}
