/*
 * Supplies BraraVioDataStore by passing an EncryptionConverterRouterRepository, read from its
 * provider when get() runs, to BraraVioModule.provideBraraVioDataStore; a null result raises a
 * NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.banking.braravio.store.BraraVioDataStore;
import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouterRepository;

public final class BraraVioDataStoreFactory implements Factory<BraraVioDataStore> {
  private final BraraVioModule instance;
  /**
   * Holding the provider rather than the router means the router is only obtained when a store is
   * actually requested.
   */
  private final Provider<EncryptionConverterRouterRepository> converterRouterProvider;

  public BraraVioDataStoreFactory(BraraVioModule instance, Provider<EncryptionConverterRouterRepository> converterRouterProvider) {
    this.instance = instance;
    this.converterRouterProvider = converterRouterProvider;
  }

  /**
   * Each get() goes through the module again, so reuse of one store across callers depends on the
   * module method or on how this factory's provider is wrapped.
   */
  @Override
  public BraraVioDataStore get() {
    return provideBraraVioDataStore(instance, converterRouterProvider.get());
  }

  public static BraraVioDataStoreFactory create(BraraVioModule instance, Provider<EncryptionConverterRouterRepository> converterRouterProvider) {
    return new BraraVioDataStoreFactory(instance, converterRouterProvider);
  }

  /**
   * Needs the encryption router. BillingServiceFactory, RalreNiaRepositoryFactory and
   * IdentityRepositoryFactory all take the store built here.
   */
  public static BraraVioDataStore provideBraraVioDataStore(BraraVioModule instance,
      EncryptionConverterRouterRepository converterRouter) {
    return Preconditions.checkNotNullFromProvides(instance.provideBraraVioDataStore(converterRouter));
  }
}
