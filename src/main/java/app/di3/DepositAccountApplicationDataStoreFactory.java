/*
 * Supplies DepositAccountApplicationDataStore by handing an EncryptionConverterRouterRepository to
 * DepositAccountApplicationModule.provideDepositAccountApplicationDataStore. The router is
 * obtained from its provider only when get() runs, and a null store from the module is reported as
 * a NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.banking.depositaccountapplication.store.DepositAccountApplicationDataStore;
import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouterRepository;

public final class DepositAccountApplicationDataStoreFactory implements Factory<DepositAccountApplicationDataStore> {
  private final DepositAccountApplicationModule instance;
  /**
   * Same router type that the BraraVio, identity and user-settings data store factories take, so
   * all of them depend on how that binding is built.
   */
  private final Provider<EncryptionConverterRouterRepository> converterRouterProvider;

  public DepositAccountApplicationDataStoreFactory(DepositAccountApplicationModule instance, Provider<EncryptionConverterRouterRepository> converterRouterProvider) {
    this.instance = instance;
    this.converterRouterProvider = converterRouterProvider;
  }

  @Override
  public DepositAccountApplicationDataStore get() {
    return provideDepositAccountApplicationDataStore(instance, converterRouterProvider.get());
  }

  public static DepositAccountApplicationDataStoreFactory create(DepositAccountApplicationModule instance, Provider<EncryptionConverterRouterRepository> converterRouterProvider) {
    return new DepositAccountApplicationDataStoreFactory(instance, converterRouterProvider);
  }

  /**
   * Static counterpart to get() for callers that already hold a router instance.
   */
  public static DepositAccountApplicationDataStore provideDepositAccountApplicationDataStore(
      DepositAccountApplicationModule instance,
      EncryptionConverterRouterRepository converterRouter) {
    return Preconditions.checkNotNullFromProvides(instance.provideDepositAccountApplicationDataStore(converterRouter));
  }
}
