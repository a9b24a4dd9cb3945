/*
 * Supplies an OkHttp Interceptor from HttpClientProvider.lowAssuranceTokenInterceptor, given an
 * IdentityDataStore. get() resolves the HttpClientProvider and the data store through their
 * providers and delegates to the static provide, which rejects a null result.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import okhttp3.Interceptor;

public final class LowAssuranceTokenInterceptorProvider implements Factory<Interceptor> {
  private final Provider<HttpClientProvider> httpClientProviderProvider;
  private final Provider<IdentityDataStore> identityDataStoreProvider;

  /**
   * Only keeps the providers; the data store is not looked up until get() is called.
   */
  public LowAssuranceTokenInterceptorProvider(Provider<HttpClientProvider> httpClientProviderProvider, Provider<IdentityDataStore> identityDataStoreProvider) {
    this.httpClientProviderProvider = httpClientProviderProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
  }

  @Override
  public Interceptor get() {
    // Both providers are consulted on every call, so lowAssuranceTokenInterceptor runs again each
    // time; no interceptor is cached.
    return provide(httpClientProviderProvider.get(), identityDataStoreProvider.get());
  }

  public static LowAssuranceTokenInterceptorProvider create(Provider<HttpClientProvider> httpClientProviderProvider, Provider<IdentityDataStore> identityDataStoreProvider) {
    return new LowAssuranceTokenInterceptorProvider(httpClientProviderProvider, identityDataStoreProvider);
  }

    public static Interceptor provide(HttpClientProvider httpClientProvider, IdentityDataStore identityDataStore) {
        // A null from lowAssuranceTokenInterceptor becomes a NullPointerException, failing
        // injection here instead of later.
        return Preconditions.checkNotNullFromProvides(httpClientProvider.lowAssuranceTokenInterceptor(identityDataStore));
    }
}
