/*
 * Produces AssetStore by passing a Context, the AppConfig, a VaultDataStore and the Analytics2
 * tracker to VaultModule.provideVaultService. get() resolves those four providers in that order
 * when called and forwards them to the static provide method, which throws NullPointerException on
 * a null result.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.base.data.vault.VaultDataStore;
import au.com.mivozo.marketplace.common.application.AppConfig;
import vault.AssetStore;

public final class VaultServiceFactory implements Factory<AssetStore> {
  private final VaultModule instance;
  private final Provider<Context> contextProvider;
  private final Provider<AppConfig> appConfigProvider;
  /**
   * VaultDataStoreFactory supplies this type from the same module class.
   */
  private final Provider<VaultDataStore> vaultDataStoreProvider;
  private final Provider<Analytics2> analyticsProvider;

  public VaultServiceFactory(VaultModule instance, Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider, Provider<VaultDataStore> vaultDataStoreProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.contextProvider = contextProvider;
    this.appConfigProvider = appConfigProvider;
    this.vaultDataStoreProvider = vaultDataStoreProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Each call asks every provider again, so reuse of one AssetStore depends on the module or on
   * how this factory's provider is wrapped.
   */
  @Override
  public AssetStore get() {
    return provideVaultService(instance, contextProvider.get(), appConfigProvider.get(), vaultDataStoreProvider.get(), analyticsProvider.get());
  }

  public static VaultServiceFactory create(VaultModule instance, Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider, Provider<VaultDataStore> vaultDataStoreProvider, Provider<Analytics2> analyticsProvider) {
    return new VaultServiceFactory(instance, contextProvider, appConfigProvider, vaultDataStoreProvider, analyticsProvider);
  }

  /**
   * All four parameter types differ, so a misordered call will not compile.
   */
  public static AssetStore provideVaultService(VaultModule instance, Context context,
      AppConfig appConfig, VaultDataStore vaultDataStore, Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideVaultService(context, appConfig, vaultDataStore, analytics));
  }
}
