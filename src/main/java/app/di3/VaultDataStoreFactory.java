/*
 * Supplies VaultDataStore from VaultModule.provideVaultDataStore with no inputs;
 * VaultServiceFactory takes that type as a dependency.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.vault.VaultDataStore;

public final class VaultDataStoreFactory implements Factory<VaultDataStore> {
  private final VaultModule instance;

  public VaultDataStoreFactory(VaultModule instance) {
    this.instance = instance;
  }

  @Override
  public VaultDataStore get() {
    return provideVaultDataStore(instance);
  }

  public static VaultDataStoreFactory create(VaultModule instance) {
    return new VaultDataStoreFactory(instance);
  }

  /**
   * A null store from the module is rejected with a NullPointerException instead of being
   * returned.
   */
  public static VaultDataStore provideVaultDataStore(VaultModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVaultDataStore());
  }
}
