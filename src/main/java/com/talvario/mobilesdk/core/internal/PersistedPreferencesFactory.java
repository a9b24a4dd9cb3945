/*
 * Dagger factory that gets SharedPreferences for a Context from
 * CoreModule.INSTANCE.getPersistedPreferences, throwing through checkNotNullFromProvides if that
 * returns null. The Context is read from its provider on each get(), and no preferences object is
 * held here.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class PersistedPreferencesFactory implements dagger.internal.Factory<SharedPreferences> {
  private final javax.inject.Provider<Context> contextProvider;

  public PersistedPreferencesFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provide(contextProvider.get());
  }

  public static PersistedPreferencesFactory create(javax.inject.Provider<Context> contextProvider) {
    return new PersistedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences provide(Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.getPersistedPreferences(context));
  }
}
