package com.talvario.mobilesdk.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory2 implements dagger.internal.Factory<SharedPreferences> {
  private final javax.inject.Provider<Context> contextProvider;

  public SharedPreferencesFactory2(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provide(contextProvider.get());
  }

  public static SharedPreferencesFactory2 create(javax.inject.Provider<Context> contextProvider) {
    return new SharedPreferencesFactory2(contextProvider);
  }

  /**
   * Comes from CoreModule.getPersistedPreferences with the given context. It is fetched again on
   * every get() and not cached here.
   */
  public static SharedPreferences provide(Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.getPersistedPreferences(context));
  }
}
