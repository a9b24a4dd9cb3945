/*
 * Supplies UserSettingsDataStore by giving IdentityModule.provideUserSettingsDataStore an
 * EncryptionConverterRouterRepository read from its provider when get() runs; a null store is
 * reported as a NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouterRepository;
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;

public final class UserSettingsDataStoreFactory implements Factory<UserSettingsDataStore> {
  private final IdentityModule instance;
  /**
   * Same router type the identity, BraraVio and deposit-account data store factories take.
   */
  private final Provider<EncryptionConverterRouterRepository> converterRouterProvider;

  public UserSettingsDataStoreFactory(IdentityModule instance, Provider<EncryptionConverterRouterRepository> converterRouterProvider) {
    this.instance = instance;
    this.converterRouterProvider = converterRouterProvider;
  }

  @Override
  public UserSettingsDataStore get() {
    return provideUserSettingsDataStore(instance, converterRouterProvider.get());
  }

  public static UserSettingsDataStoreFactory create(IdentityModule instance, Provider<EncryptionConverterRouterRepository> converterRouterProvider) {
    return new UserSettingsDataStoreFactory(instance, converterRouterProvider);
  }

  /**
   * Static form for callers that already hold a router; SettingsServiceFactory and
   * UserSettingsServiceFactory both take the resulting store type.
   */
  public static UserSettingsDataStore provideUserSettingsDataStore(IdentityModule instance,
      EncryptionConverterRouterRepository converterRouter) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserSettingsDataStore(converterRouter));
  }
}
