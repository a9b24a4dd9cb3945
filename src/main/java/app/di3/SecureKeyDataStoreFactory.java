/*
 * Supplies SecureKeyDataStore from IdentityModule.provideSecureKeyDataStore with no inputs; get()
 * simply forwards to the static method below.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.data.identity.SecureKeyDataStore;

public final class SecureKeyDataStoreFactory implements Factory<SecureKeyDataStore> {
  private final IdentityModule instance;

  public SecureKeyDataStoreFactory(IdentityModule instance) {
    this.instance = instance;
  }

  @Override
  public SecureKeyDataStore get() {
    return provideSecureKeyDataStore(instance);
  }

  public static SecureKeyDataStoreFactory create(IdentityModule instance) {
    return new SecureKeyDataStoreFactory(instance);
  }

  /**
   * A null store from the module becomes a NullPointerException; sharing across calls is decided
   * by the module.
   */
  public static SecureKeyDataStore provideSecureKeyDataStore(IdentityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSecureKeyDataStore());
  }
}
