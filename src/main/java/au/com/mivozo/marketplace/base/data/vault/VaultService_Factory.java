/*
 * Supplies VaultService instances for dependency injection by resolving a Context, an AppConfig, a
 * VaultDataStore and an Analytics2 from their providers and handing them to the VaultService
 * constructor. The providers are kept as fields and resolved only when get() runs, so building the
 * factory creates none of the dependencies.
 */
package au.com.mivozo.marketplace.base.data.vault;

import android.content.Context;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.application.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VaultService_Factory implements Factory<VaultService> {
  private final Provider<Context> contextProvider;

  private final Provider<AppConfig> configurationProvider;

  private final Provider<VaultDataStore> vaultDataStoreProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public VaultService_Factory(Provider<Context> contextProvider,
      Provider<AppConfig> configurationProvider, Provider<VaultDataStore> vaultDataStoreProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.vaultDataStoreProvider = vaultDataStoreProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  /**
   * The four providers are read once per call in field order, and each call yields a new
   * VaultService.
   */
  @Override
  public VaultService get() {
    return newInstance(contextProvider.get(), configurationProvider.get(), vaultDataStoreProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static VaultService_Factory create(Provider<Context> contextProvider,
      Provider<AppConfig> configurationProvider, Provider<VaultDataStore> vaultDataStoreProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new VaultService_Factory(contextProvider, configurationProvider, vaultDataStoreProvider, dynatraceRepositoryProvider);
  }

  /**
   * Lets callers that already hold all four dependencies skip the providers.
   */
  public static VaultService newInstance(Context context, AppConfig configuration,
      VaultDataStore vaultDataStore, Analytics2 dynatraceRepository) {
    return new VaultService(context, configuration, vaultDataStore, dynatraceRepository);
  }
}
