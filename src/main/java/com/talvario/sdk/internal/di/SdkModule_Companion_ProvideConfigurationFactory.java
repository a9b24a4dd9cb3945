/*
 * Builds the Configuration binding from a Context by delegating to
 * SdkModule.Companion.provideConfiguration.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import com.talvario.sdk.types.Configuration;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class SdkModule_Companion_ProvideConfigurationFactory implements Factory<Configuration> {
  private final Provider<Context> contextProvider;

  public SdkModule_Companion_ProvideConfigurationFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Configuration get() {
    // The Context is resolved on each call, and this factory holds no Configuration, so each get()
    // asks the module method again.
    return provideConfiguration(contextProvider.get());
  }

  public static SdkModule_Companion_ProvideConfigurationFactory create(
      Provider<Context> contextProvider) {
    return new SdkModule_Companion_ProvideConfigurationFactory(contextProvider);
  }

  public static Configuration provideConfiguration(Context context) {
    // A null Configuration from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(SdkModule.Companion.provideConfiguration(context));
  }
}
