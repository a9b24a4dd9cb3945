package com.talvario.sdk.internal.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.CoreProfileDataStore;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;

import provision.ValueProvider;

import binding.BindingChecks;
import binding.BindingFactory;

/**
 * Binds CoreProfileDataStore. It needs a Context, a SecretsProvider, SharedPreferences and a
 * Configuration, and all four are resolved before the module is called.
 */
public final class SdkModule_Companion_ProvideCoreProfileDataStoreFactory implements BindingFactory<CoreProfileDataStore> {
  private final ValueProvider<Context> contextProvider;

  private final ValueProvider<SecretsProvider> secretsProvider;

  private final ValueProvider<SharedPreferences> sharedPreferencesProvider;

  private final ValueProvider<Configuration> configurationProvider;

  public SdkModule_Companion_ProvideCoreProfileDataStoreFactory(
      ValueProvider<Context> contextProvider, ValueProvider<SecretsProvider> secretsProvider,
      ValueProvider<SharedPreferences> sharedPreferencesProvider,
      ValueProvider<Configuration> configurationProvider) {
    this.contextProvider = contextProvider;
    this.secretsProvider = secretsProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CoreProfileDataStore get() {
    // Arguments are evaluated left to right, so the providers are queried in the order context,
    // secrets, shared preferences, configuration. If one of them throws, the later ones are never
    // queried and the module is not called.
    return provideCoreProfileDataStore(contextProvider.get(), secretsProvider.get(), sharedPreferencesProvider.get(), configurationProvider.get());
  }

  public static SdkModule_Companion_ProvideCoreProfileDataStoreFactory create(
      ValueProvider<Context> contextProvider, ValueProvider<SecretsProvider> secretsProvider,
      ValueProvider<SharedPreferences> sharedPreferencesProvider,
      ValueProvider<Configuration> configurationProvider) {
    return new SdkModule_Companion_ProvideCoreProfileDataStoreFactory(contextProvider, secretsProvider, sharedPreferencesProvider, configurationProvider);
  }

  public static CoreProfileDataStore provideCoreProfileDataStore(Context context,
      SecretsProvider secretsProvider, SharedPreferences sharedPreferences,
      Configuration configuration) {
    return BindingChecks.checkProvided(SdkModule.Companion.provideCoreProfileDataStore(context, secretsProvider, sharedPreferences, configuration));
  }
}
