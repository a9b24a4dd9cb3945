/*
 * Supplies IdentityDataStore by giving IdentityModule.provideIdentityDataStore an
 * EncryptionConverterRouterRepository and a SessionExpirySubject. Both are taken from their
 * providers when get() is called, router first, and a null store becomes a NullPointerException.
 * ApplicationStateProviderFactory produces the subject type from IdentityModule as well.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.application.SessionExpirySubject;
import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouterRepository;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

public final class IdentityDataStoreFactory implements Factory<IdentityDataStore> {
  private final IdentityModule instance;
  private final Provider<EncryptionConverterRouterRepository> converterRouterProvider;
  /**
   * IdentityRepositoryFactory also takes a SessionExpirySubject provider; whether both receive the
   * same object depends on how that provider is scoped.
   */
  private final Provider<SessionExpirySubject> sessionExpirySubjectProvider;

  public IdentityDataStoreFactory(IdentityModule instance, Provider<EncryptionConverterRouterRepository> converterRouterProvider, Provider<SessionExpirySubject> sessionExpirySubjectProvider) {
    this.instance = instance;
    this.converterRouterProvider = converterRouterProvider;
    this.sessionExpirySubjectProvider = sessionExpirySubjectProvider;
  }

  @Override
  public IdentityDataStore get() {
    return provideIdentityDataStore(instance, converterRouterProvider.get(), sessionExpirySubjectProvider.get());
  }

  public static IdentityDataStoreFactory create(IdentityModule instance, Provider<EncryptionConverterRouterRepository> converterRouterProvider, Provider<SessionExpirySubject> sessionExpirySubjectProvider) {
    return new IdentityDataStoreFactory(instance, converterRouterProvider, sessionExpirySubjectProvider);
  }

  public static IdentityDataStore provideIdentityDataStore(IdentityModule instance,
      EncryptionConverterRouterRepository converterRouter,
      SessionExpirySubject sessionExpirySubject) {
    return Preconditions.checkNotNullFromProvides(instance.provideIdentityDataStore(converterRouter, sessionExpirySubject));
  }
}
