/*
 * Supplies the SharedPreferences binding by passing the resolved Context to
 * SdkModule.Companion.provideSpSharedPrefs.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class SdkModule_Companion_ProvideSpSharedPrefsFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public SdkModule_Companion_ProvideSpSharedPrefsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // No preferences object is held here; each get() resolves the Context and calls the module
    // method again.
    return provideSpSharedPrefs(contextProvider.get());
  }

  public static SdkModule_Companion_ProvideSpSharedPrefsFactory create(
      Provider<Context> contextProvider) {
    return new SdkModule_Companion_ProvideSpSharedPrefsFactory(contextProvider);
  }

  public static SharedPreferences provideSpSharedPrefs(Context context) {
    // A null SharedPreferences from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SdkModule.Companion.provideSpSharedPrefs(context));
  }
}
