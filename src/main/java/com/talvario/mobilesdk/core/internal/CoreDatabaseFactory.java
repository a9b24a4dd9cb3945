/*
 * Dagger factory that builds the CoreDatabase from an Android Context through
 * CoreDatabaseProvider.INSTANCE.createDatabase, null-checked by checkNotNullFromProvides. It keeps
 * no instance, so each get() calls createDatabase again. Any sharing has to come from scoping
 * outside this class or from createDatabase itself.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.Context;
import com.talvario.mobilesdk.core.internal.database.CoreDatabase;

public final class CoreDatabaseFactory implements dagger.internal.Factory<CoreDatabase> {
  private final javax.inject.Provider<Context> contextProvider;

  public CoreDatabaseFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CoreDatabase get() {
    return provide(contextProvider.get());
  }

  public static CoreDatabaseFactory create(javax.inject.Provider<Context> contextProvider) {
    return new CoreDatabaseFactory(contextProvider);
  }

  public static CoreDatabase provide(Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(CoreDatabaseProvider.INSTANCE.createDatabase(context));
  }
}
