/*
 * Dagger factory that returns CoreModule.getPreferences for the Context it resolves from its
 * provider on each get.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements dagger.internal.Factory<SharedPreferences> {
  private final javax.inject.Provider<Context> contextProvider;

  public SharedPreferencesFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return providePreferences(contextProvider.get());
  }

  public static SharedPreferencesFactory create(javax.inject.Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences providePreferences(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // SharedPreferences is never injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.getPreferences(context));
  }
}
