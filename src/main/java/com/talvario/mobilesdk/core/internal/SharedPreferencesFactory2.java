package com.talvario.mobilesdk.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory2 implements dq.d_2<SharedPreferences> {
  private final cs.a_2<Context> contextProvider;

  public SharedPreferencesFactory2(cs.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provide(contextProvider.get());
  }

  public static SharedPreferencesFactory2 create(cs.a_2<Context> contextProvider) {
    return new SharedPreferencesFactory2(contextProvider);
  }

  /**
   * Comes from CoreModule.getPersistedPreferences with the given context. It is fetched again on
   * every get() and not cached here.
   */
  public static SharedPreferences provide(Context context) {
    return dq.g.d(CoreModule.INSTANCE.getPersistedPreferences(context));
  }
}
