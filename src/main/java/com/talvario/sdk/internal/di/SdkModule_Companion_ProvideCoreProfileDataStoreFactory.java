/*
 * Supplies the CoreProfileDataStore binding by resolving a Context, a SecretsProvider,
 * SharedPreferences and a Configuration. All four instances are then passed to
 * SdkModule.Companion.provideCoreProfileDataStore. Unlike factories that pass providers through,
 * every dependency here is resolved eagerly on each get(). All four must therefore be obtainable,
 * even if the module method uses only some of them.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.CoreProfileDataStore;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class SdkModule_Companion_ProvideCoreProfileDataStoreFactory implements Factory<CoreProfileDataStore> {
  private final Provider<Context> contextProvider;

  /**
   * Holds a Provider of SecretsProvider; in get(), secretsProvider.get() yields the
   * SecretsProvider instance that is passed on.
   */
  private final Provider<SecretsProvider> secretsProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Configuration> configurationProvider;

  public SdkModule_Companion_ProvideCoreProfileDataStoreFactory(
      Provider<Context> contextProvider, Provider<SecretsProvider> secretsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Configuration> configurationProvider) {
    this.contextProvider = contextProvider;
    this.secretsProvider = secretsProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CoreProfileDataStore get() {
    // Resolution happens in argument order: context, secrets, preferences, then configuration. A
    // failure in any one stops the call before the module method runs.
    return provideCoreProfileDataStore(contextProvider.get(), secretsProvider.get(), sharedPreferencesProvider.get(), configurationProvider.get());
  }

  public static SdkModule_Companion_ProvideCoreProfileDataStoreFactory create(
      Provider<Context> contextProvider, Provider<SecretsProvider> secretsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Configuration> configurationProvider) {
    return new SdkModule_Companion_ProvideCoreProfileDataStoreFactory(contextProvider, secretsProvider, sharedPreferencesProvider, configurationProvider);
  }

  public static CoreProfileDataStore provideCoreProfileDataStore(Context context,
      SecretsProvider secretsProvider, SharedPreferences sharedPreferences,
      Configuration configuration) {
    // Null from the module is reported as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SdkModule.Companion.provideCoreProfileDataStore(context, secretsProvider, sharedPreferences, configuration));
  }
}
