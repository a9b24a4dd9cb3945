package app.di3;

import au.com.mivozo.marketplace.common.application.SessionExpirySubject;
import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouterRepository;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

public final class IdentityDataStoreFactory implements dq.d_2<IdentityDataStore> {
  /**
   * The encryption router and the session-expiry subject must both resolve first. Many later
   * factories take the IdentityDataStore built from them.
   */
  public static IdentityDataStore provideIdentityDataStore(IdentityModule instance,
      EncryptionConverterRouterRepository converterRouter,
      SessionExpirySubject sessionExpirySubject) {
    return dq.g.d(instance.provideIdentityDataStore(converterRouter, sessionExpirySubject));
  }
}
