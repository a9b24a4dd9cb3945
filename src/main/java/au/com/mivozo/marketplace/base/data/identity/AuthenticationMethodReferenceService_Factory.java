/*
 * Supplies AuthenticationMethodReferenceService instances through Dagger's Factory interface.
 * Three providers, for Retrofit, IdentityDataStore and Analytics2, are held in final fields and
 * resolved only when get() runs. get() pulls one value from each, in that order, and passes them
 * to newInstance, which invokes the service constructor.
 */
package au.com.mivozo.marketplace.base.data.identity;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import javax.inject.Provider;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class AuthenticationMethodReferenceService_Factory implements Factory<AuthenticationMethodReferenceService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<IdentityDataStore> identityDataStoreProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public AuthenticationMethodReferenceService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<IdentityDataStore> identityDataStoreProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public AuthenticationMethodReferenceService get() {
    // Nothing is cached in this class, so each call constructs a fresh service. The values inside
    // may still be shared if the providers return the same objects.
    return newInstance(retrofitProvider.get(), identityDataStoreProvider.get(), dynatraceRepositoryProvider.get());
  }

  /**
   * Same as calling the constructor, in a static form that builds the factory straight from the
   * three providers.
   */
  public static AuthenticationMethodReferenceService_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<IdentityDataStore> identityDataStoreProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new AuthenticationMethodReferenceService_Factory(retrofitProvider, identityDataStoreProvider, dynatraceRepositoryProvider);
  }

  public static AuthenticationMethodReferenceService newInstance(Retrofit retrofit,
      IdentityDataStore identityDataStore, Analytics2 dynatraceRepository) {
    return new AuthenticationMethodReferenceService(retrofit, identityDataStore, dynatraceRepository);
  }
}
