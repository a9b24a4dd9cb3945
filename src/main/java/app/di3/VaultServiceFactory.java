package app.di3;

import android.content.Context;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.base.data.vault.VaultDataStore;
import au.com.mivozo.marketplace.common.application.AppConfig;
import vault.AssetStore;

public final class VaultServiceFactory implements dq.d_2<AssetStore> {
  /**
   * Supplies AssetStore. The VaultDataStore passed in comes from VaultDataStoreFactory, so that
   * store must resolve first.
   */
  public static AssetStore provideVaultService(VaultModule instance, Context context,
      AppConfig appConfig, VaultDataStore vaultDataStore, Analytics2 analytics) {
    return dq.g.d(instance.provideVaultService(context, appConfig, vaultDataStore, analytics));
  }
}
