/*
 * Supplies a LocalBroadcastManager by handing the resolved Context to
 * SdkModule.Companion.provideLocalBroadcastManager.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class SdkModule_Companion_ProvideLocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
  private final Provider<Context> contextProvider;

  public SdkModule_Companion_ProvideLocalBroadcastManagerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalBroadcastManager get() {
    // Each call resolves the Context again and re-enters the module method. Whether the same
    // manager comes back depends on that method and on any scoping applied to this binding.
    return provideLocalBroadcastManager(contextProvider.get());
  }

  public static SdkModule_Companion_ProvideLocalBroadcastManagerFactory create(
      Provider<Context> contextProvider) {
    return new SdkModule_Companion_ProvideLocalBroadcastManagerFactory(contextProvider);
  }

  public static LocalBroadcastManager provideLocalBroadcastManager(Context context) {
    // Converts a null result into a NullPointerException instead of returning it.
    return Preconditions.checkNotNullFromProvides(SdkModule.Companion.provideLocalBroadcastManager(context));
  }
}
