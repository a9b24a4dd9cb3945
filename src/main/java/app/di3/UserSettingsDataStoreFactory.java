package app.di3;

import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouterRepository;
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;

public final class UserSettingsDataStoreFactory implements dq.d_2<UserSettingsDataStore> {
  /**
   * Depends on the encryption router, so that router must be resolvable before this user-settings
   * store is built.
   */
  public static UserSettingsDataStore provideUserSettingsDataStore(IdentityModule instance,
      EncryptionConverterRouterRepository converterRouter) {
    return dq.g.d(instance.provideUserSettingsDataStore(converterRouter));
  }
}
