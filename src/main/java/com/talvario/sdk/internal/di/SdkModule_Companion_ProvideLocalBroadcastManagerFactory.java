package com.talvario.sdk.internal.di;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import provision.ValueProvider;

import binding.BindingChecks;
import binding.BindingFactory;

/**
 * Binds LocalBroadcastManager for a Context via SdkModule.Companion.
 */
public final class SdkModule_Companion_ProvideLocalBroadcastManagerFactory implements BindingFactory<LocalBroadcastManager> {
  private final ValueProvider<Context> contextProvider;

  public SdkModule_Companion_ProvideLocalBroadcastManagerFactory(
      ValueProvider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalBroadcastManager get() {
    // The context provider is queried on every call. Any reuse of a single LocalBroadcastManager
    // is up to the module, not this factory.
    return provideLocalBroadcastManager(contextProvider.get());
  }

  public static SdkModule_Companion_ProvideLocalBroadcastManagerFactory create(
      ValueProvider<Context> contextProvider) {
    return new SdkModule_Companion_ProvideLocalBroadcastManagerFactory(contextProvider);
  }

  public static LocalBroadcastManager provideLocalBroadcastManager(Context context) {
    return BindingChecks.checkProvided(SdkModule.Companion.provideLocalBroadcastManager(context));
  }
}
