/*
 * Supplies an OkHttp Interceptor by passing an AppConfig to HttpClientProvider.authInterceptor;
 * get() resolves both inputs from their providers and delegates to the static provide.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.application.AppConfig;
import okhttp3.Interceptor;

public final class AuthInterceptorProvider implements Factory<Interceptor> {
  private final Provider<HttpClientProvider> httpClientProviderProvider;
  private final Provider<AppConfig> appConfigProvider;

  public AuthInterceptorProvider(Provider<HttpClientProvider> httpClientProviderProvider, Provider<AppConfig> appConfigProvider) {
    this.httpClientProviderProvider = httpClientProviderProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public Interceptor get() {
    // Both providers are queried on each call and nothing is kept, so repeated calls reach
    // authInterceptor again.
    return provide(httpClientProviderProvider.get(), appConfigProvider.get());
  }

  public static AuthInterceptorProvider create(Provider<HttpClientProvider> httpClientProviderProvider, Provider<AppConfig> appConfigProvider) {
    return new AuthInterceptorProvider(httpClientProviderProvider, appConfigProvider);
  }

    public static Interceptor provide(HttpClientProvider httpClientProvider, AppConfig appConfig) {
        // Throws NullPointerException when authInterceptor returns null; otherwise the interceptor
        // is returned unchanged.
        return Preconditions.checkNotNullFromProvides(httpClientProvider.authInterceptor(appConfig));
    }
}
