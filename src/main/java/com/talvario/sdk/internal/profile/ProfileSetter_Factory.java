/*
 * Creates ProfileSetter objects for the dagger Factory contract by combining a
 * CoreProfileDataStore with a Configuration. get resolves both providers on each call, the store
 * first and the configuration second. It then builds a new setter through newInstance. create and
 * the public constructor are interchangeable ways to obtain this factory.
 */
package com.talvario.sdk.internal.profile;

import com.talvario.sdk.CoreProfileDataStore;
import com.talvario.sdk.types.Configuration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProfileSetter_Factory implements Factory<ProfileSetter> {
  private final Provider<CoreProfileDataStore> storeProvider;

  private final Provider<Configuration> configurationProvider;

  public ProfileSetter_Factory(Provider<CoreProfileDataStore> storeProvider,
      Provider<Configuration> configurationProvider) {
    this.storeProvider = storeProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ProfileSetter get() {
    // Neither provider is consulted before this call.
    return newInstance(storeProvider.get(), configurationProvider.get());
  }

  public static ProfileSetter_Factory create(Provider<CoreProfileDataStore> storeProvider,
      Provider<Configuration> configurationProvider) {
    return new ProfileSetter_Factory(storeProvider, configurationProvider);
  }

  public static ProfileSetter newInstance(CoreProfileDataStore store,
      Configuration configuration) {
    return new ProfileSetter(store, configuration);
  }
}
