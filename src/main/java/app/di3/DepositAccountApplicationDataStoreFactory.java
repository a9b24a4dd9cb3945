package app.di3;

import au.com.mivozo.marketplace.base.data.banking.depositaccountapplication.store.DepositAccountApplicationDataStore;
import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouterRepository;

public final class DepositAccountApplicationDataStoreFactory implements dq.d_2<DepositAccountApplicationDataStore> {
  /**
   * Needs an EncryptionConverterRouterRepository, so the router must resolve before this deposit
   * application store is built.
   */
  public static DepositAccountApplicationDataStore provideDepositAccountApplicationDataStore(
      DepositAccountApplicationModule instance,
      EncryptionConverterRouterRepository converterRouter) {
    return dq.g.d(instance.provideDepositAccountApplicationDataStore(converterRouter));
  }
}
