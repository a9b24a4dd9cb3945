package app.di3;

import au.com.mivozo.marketplace.base.data.vault.VaultDataStore;

public final class VaultDataStoreFactory implements dq.d_2<VaultDataStore> {
  /**
   * Takes no dependencies. VaultServiceFactory needs the VaultDataStore supplied here.
   */
  public static VaultDataStore provideVaultDataStore(VaultModule instance) {
    return dq.g.d(instance.provideVaultDataStore());
  }
}
