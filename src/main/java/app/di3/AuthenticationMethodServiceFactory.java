/*
 * Supplies an AuthenticationMethodService to Dagger. get() resolves a Retrofit, an
 * IdentityDataStore and an Analytics2 from the stored providers and passes them to the static
 * provide method. That method calls IdentityModule.provideAuthenticationMethodReferenceService and
 * throws NullPointerException if it returns null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import app.account.repository.AuthenticationMethodService;

import app.analytics.Analytics2;


import retrofit2.Retrofit;

public final class AuthenticationMethodServiceFactory implements Factory<AuthenticationMethodService> {
  private final IdentityModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<IdentityDataStore> identityDataStoreProvider;
  private final Provider<Analytics2> analyticsProvider;

  /**
   * No argument is checked for null here; a null provider fails only when get() dereferences it.
   */
  public AuthenticationMethodServiceFactory(IdentityModule module, Provider<Retrofit> retrofitProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<Analytics2> analyticsProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * All three providers are resolved on every call, in argument order, before the module is asked
   * for the service.
   */
  @Override
  public AuthenticationMethodService get() {
    return provideAuthenticationMethodService(module, retrofitProvider.get(), identityDataStoreProvider.get(), analyticsProvider.get());
  }

  public static AuthenticationMethodServiceFactory create(IdentityModule module, Provider<Retrofit> retrofitProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<Analytics2> analyticsProvider) {
    return new AuthenticationMethodServiceFactory(module, retrofitProvider, identityDataStoreProvider, analyticsProvider);
  }

    /**
     * The module method's name differs from this method's name; the arguments are forwarded
     * unchanged and in the same order.
     */
    public static AuthenticationMethodService provideAuthenticationMethodService(IdentityModule module, Retrofit retrofit, IdentityDataStore identityDataStore, Analytics2 analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideAuthenticationMethodReferenceService(retrofit, identityDataStore, analytics));
    }
}
