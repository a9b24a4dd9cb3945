package au.com.mivozo.marketplace.base.data.identity;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import cs.a_2;

import dq.d_2;

import retrofit2.Retrofit;

/**
 * Holds Retrofit, IdentityDataStore and Analytics2 suppliers and reads them only on get().
 * Constructing the factory does no network or store work.
 */
public final class AuthenticationMethodReferenceService_Factory implements d_2<AuthenticationMethodReferenceService> {
  private final a_2<Retrofit> retrofitProvider;

  private final a_2<IdentityDataStore> identityDataStoreProvider;

  private final a_2<Analytics2> dynatraceRepositoryProvider;

  public AuthenticationMethodReferenceService_Factory(a_2<Retrofit> retrofitProvider,
      a_2<IdentityDataStore> identityDataStoreProvider,
      a_2<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public AuthenticationMethodReferenceService get() {
    // Each call yields a new AuthenticationMethodReferenceService. Sharing of the identity store
    // across instances depends entirely on its supplier.
    return newInstance(retrofitProvider.get(), identityDataStoreProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static AuthenticationMethodReferenceService_Factory create(
      a_2<Retrofit> retrofitProvider, a_2<IdentityDataStore> identityDataStoreProvider,
      a_2<Analytics2> dynatraceRepositoryProvider) {
    return new AuthenticationMethodReferenceService_Factory(retrofitProvider, identityDataStoreProvider, dynatraceRepositoryProvider);
  }

  /**
   * Parameter order must match the service constructor: Retrofit, IdentityDataStore, Analytics2.
   */
  public static AuthenticationMethodReferenceService newInstance(Retrofit retrofit,
      IdentityDataStore identityDataStore, Analytics2 dynatraceRepository) {
    return new AuthenticationMethodReferenceService(retrofit, identityDataStore, dynatraceRepository);
  }
}
