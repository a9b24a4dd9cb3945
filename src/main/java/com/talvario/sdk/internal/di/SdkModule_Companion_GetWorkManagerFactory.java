package com.talvario.sdk.internal.di;

import android.content.Context;

import androidx.work.WorkManager;

import provision.ValueProvider;

import binding.BindingChecks;
import binding.BindingFactory;

/**
 * Binds WorkManager from a Context via SdkModule.Companion.
 */
public final class SdkModule_Companion_GetWorkManagerFactory implements BindingFactory<WorkManager> {
  private final ValueProvider<Context> contextProvider;

  public SdkModule_Companion_GetWorkManagerFactory(ValueProvider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    // The context is fetched from its provider on every call, and this factory caches nothing.
    return getWorkManager(contextProvider.get());
  }

  public static SdkModule_Companion_GetWorkManagerFactory create(
      ValueProvider<Context> contextProvider) {
    return new SdkModule_Companion_GetWorkManagerFactory(contextProvider);
  }

  public static WorkManager getWorkManager(Context context) {
    return BindingChecks.checkProvided(SdkModule.Companion.getWorkManager(context));
  }
}
