/*
 * Supplies an Interceptor built by HttpClientProvider.createAuthenticator from an identity data
 * store, an identity repository, an Analytics2 instance and an AppConfig. get() resolves all five
 * dependencies and hands them to the static provide, which forwards the last four to
 * createAuthenticator and rejects a null result.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository;
import okhttp3.Interceptor;

public final class AuthenticatorProvider implements Factory<Interceptor> {
  /**
   * Holds Provider wrappers rather than instances, so each dependency is looked up only when get()
   * is called.
   */
  private final Provider<HttpClientProvider> httpClientProviderProvider;
  private final Provider<IdentityDataStore> identityDataStoreProvider;
  private final Provider<IdentityRepository> identityRepositoryProvider;
  private final Provider<Analytics2> analyticsProvider;
  private final Provider<AppConfig> appConfigProvider;

  public AuthenticatorProvider(Provider<HttpClientProvider> httpClientProviderProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<IdentityRepository> identityRepositoryProvider, Provider<Analytics2> analyticsProvider, Provider<AppConfig> appConfigProvider) {
    this.httpClientProviderProvider = httpClientProviderProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.identityRepositoryProvider = identityRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public Interceptor get() {
    // Every call asks all five providers again and calls createAuthenticator again; this class
    // keeps no instance between calls.
    return provide(httpClientProviderProvider.get(), identityDataStoreProvider.get(), identityRepositoryProvider.get(), analyticsProvider.get(), appConfigProvider.get());
  }

  /**
   * Equivalent to the constructor and adds no checks, so a null provider only fails later, when
   * get() calls it.
   */
  public static AuthenticatorProvider create(Provider<HttpClientProvider> httpClientProviderProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<IdentityRepository> identityRepositoryProvider, Provider<Analytics2> analyticsProvider, Provider<AppConfig> appConfigProvider) {
    return new AuthenticatorProvider(httpClientProviderProvider, identityDataStoreProvider, identityRepositoryProvider, analyticsProvider, appConfigProvider);
  }

    public static Interceptor provide(HttpClientProvider httpClientProvider, IdentityDataStore identityDataStore,
            IdentityRepository identityRepository, Analytics2 analytics, AppConfig appConfig) {
        // The null check throws NullPointerException when createAuthenticator returns null, so
        // injection fails at once instead of handing null to a dependent.
        return Preconditions.checkNotNullFromProvides(httpClientProvider.createAuthenticator(identityDataStore, identityRepository, analytics, appConfig));
    }
}
