package com.talvario.mobilesdk.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which preferences file is opened is decided by CoreModule.getPreferences, not here. The Context
 * is resolved again on each get().
 */
public final class SharedPreferencesFactory implements dq.d_2<SharedPreferences> {
  private final cs.a_2<Context> contextProvider;

  public SharedPreferencesFactory(cs.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return providePreferences(contextProvider.get());
  }

  public static SharedPreferencesFactory create(cs.a_2<Context> contextProvider) {
    return new SharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences providePreferences(Context context) {
    return dq.g.d(CoreModule.INSTANCE.getPreferences(context));
  }
}
