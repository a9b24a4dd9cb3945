package com.talvario.sdk.internal.di;

import android.content.Context;

import com.talvario.sdk.types.Configuration;

import provision.ValueProvider;

import binding.BindingChecks;
import binding.BindingFactory;

/**
 * Binds Configuration, which is obtained from SdkModule.Companion for a Context.
 */
public final class SdkModule_Companion_ProvideConfigurationFactory implements BindingFactory<Configuration> {
  private final ValueProvider<Context> contextProvider;

  public SdkModule_Companion_ProvideConfigurationFactory(ValueProvider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Configuration get() {
    // Each call fetches the context and asks the module again. This class keeps no Configuration
    // between calls.
    return provideConfiguration(contextProvider.get());
  }

  public static SdkModule_Companion_ProvideConfigurationFactory create(
      ValueProvider<Context> contextProvider) {
    return new SdkModule_Companion_ProvideConfigurationFactory(contextProvider);
  }

  public static Configuration provideConfiguration(Context context) {
    return BindingChecks.checkProvided(SdkModule.Companion.provideConfiguration(context));
  }
}
