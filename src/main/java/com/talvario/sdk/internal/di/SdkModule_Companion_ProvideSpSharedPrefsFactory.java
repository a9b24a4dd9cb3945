package com.talvario.sdk.internal.di;

import android.content.Context;
import android.content.SharedPreferences;

import provision.ValueProvider;

import binding.BindingChecks;
import binding.BindingFactory;

/**
 * Binds SharedPreferences from SdkModule.Companion.provideSpSharedPrefs. The factory itself holds
 * only the context provider.
 */
public final class SdkModule_Companion_ProvideSpSharedPrefsFactory implements BindingFactory<SharedPreferences> {
  private final ValueProvider<Context> contextProvider;

  public SdkModule_Companion_ProvideSpSharedPrefsFactory(ValueProvider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Nothing is cached: each call resolves the context and asks the module again.
    return provideSpSharedPrefs(contextProvider.get());
  }

  public static SdkModule_Companion_ProvideSpSharedPrefsFactory create(
      ValueProvider<Context> contextProvider) {
    return new SdkModule_Companion_ProvideSpSharedPrefsFactory(contextProvider);
  }

  public static SharedPreferences provideSpSharedPrefs(Context context) {
    return BindingChecks.checkProvided(SdkModule.Companion.provideSpSharedPrefs(context));
  }
}
