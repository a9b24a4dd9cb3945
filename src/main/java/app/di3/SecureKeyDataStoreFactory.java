package app.di3;

import au.com.mivozo.marketplace.common.data.identity.SecureKeyDataStore;

public final class SecureKeyDataStoreFactory implements dq.d_2<SecureKeyDataStore> {
  /**
   * Needs only IdentityModule. The secure key store takes no further dependencies.
   */
  public static SecureKeyDataStore provideSecureKeyDataStore(IdentityModule instance) {
    return dq.g.d(instance.provideSecureKeyDataStore());
  }
}
