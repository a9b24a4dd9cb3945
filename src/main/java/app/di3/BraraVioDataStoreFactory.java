package app.di3;

import au.com.mivozo.marketplace.base.data.banking.braravio.store.BraraVioDataStore;
import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouterRepository;

public final class BraraVioDataStoreFactory implements dq.d_2<BraraVioDataStore> {
  /**
   * Needs the encryption router. BillingServiceFactory, RalreNiaRepositoryFactory and
   * IdentityRepositoryFactory all take the store built here.
   */
  public static BraraVioDataStore provideBraraVioDataStore(BraraVioModule instance,
      EncryptionConverterRouterRepository converterRouter) {
    return dq.g.d(instance.provideBraraVioDataStore(converterRouter));
  }
}
