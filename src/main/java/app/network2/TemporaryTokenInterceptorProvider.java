/*
 * Supplies an OkHttp Interceptor from HttpClientProvider.temporaryTokenInterceptor, given an
 * IdentityDataStore. get() resolves the HttpClientProvider and the data store from their providers
 * and delegates to the static provide, which rejects a null result.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import okhttp3.Interceptor;

public final class TemporaryTokenInterceptorProvider implements Factory<Interceptor> {
  private final Provider<HttpClientProvider> httpClientProviderProvider;
  private final Provider<IdentityDataStore> identityDataStoreProvider;

  /**
   * Stores the providers only; the data store is looked up inside get(), not here.
   */
  public TemporaryTokenInterceptorProvider(Provider<HttpClientProvider> httpClientProviderProvider, Provider<IdentityDataStore> identityDataStoreProvider) {
    this.httpClientProviderProvider = httpClientProviderProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
  }

  @Override
  public Interceptor get() {
    // Both providers are queried on every call, so temporaryTokenInterceptor runs again each time;
    // nothing is cached.
    return provide(httpClientProviderProvider.get(), identityDataStoreProvider.get());
  }

  public static TemporaryTokenInterceptorProvider create(Provider<HttpClientProvider> httpClientProviderProvider, Provider<IdentityDataStore> identityDataStoreProvider) {
    return new TemporaryTokenInterceptorProvider(httpClientProviderProvider, identityDataStoreProvider);
  }

    public static Interceptor provide(HttpClientProvider httpClientProvider, IdentityDataStore identityDataStore) {
        // checkNotNullFromProvides throws NullPointerException if temporaryTokenInterceptor
        // returns null, and otherwise returns the interceptor unchanged.
        return Preconditions.checkNotNullFromProvides(httpClientProvider.temporaryTokenInterceptor(identityDataStore));
    }
}
