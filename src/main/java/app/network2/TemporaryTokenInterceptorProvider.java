package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import vt.w_2;

public final class TemporaryTokenInterceptorProvider implements Factory<w_2> {
  private final Provider<HttpClientProvider> httpClientProviderProvider;
  private final Provider<IdentityDataStore> identityDataStoreProvider;

  public TemporaryTokenInterceptorProvider(Provider<HttpClientProvider> httpClientProviderProvider, Provider<IdentityDataStore> identityDataStoreProvider) {
    this.httpClientProviderProvider = httpClientProviderProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
  }

  @Override
  public w_2 get() {
    return provide(httpClientProviderProvider.get(), identityDataStoreProvider.get());
  }

  public static TemporaryTokenInterceptorProvider create(Provider<HttpClientProvider> httpClientProviderProvider, Provider<IdentityDataStore> identityDataStoreProvider) {
    return new TemporaryTokenInterceptorProvider(httpClientProviderProvider, identityDataStoreProvider);
  }

    /**
     * Same inputs as the low assurance token interceptor, and only the called method differs.
     */
    public static w_2 provide(HttpClientProvider httpClientProvider, IdentityDataStore identityDataStore) {
        return Preconditions.checkNotNullFromProvides(httpClientProvider.temporaryTokenInterceptor(identityDataStore));
    }
}
