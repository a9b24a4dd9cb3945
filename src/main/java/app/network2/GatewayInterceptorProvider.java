/*
 * Supplies an OkHttp Interceptor by passing an AppConfig to HttpClientProvider.gatewayInterceptor;
 * get() resolves both inputs and delegates to the static provide.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.application.AppConfig;
import okhttp3.Interceptor;

public final class GatewayInterceptorProvider implements Factory<Interceptor> {
  private final Provider<HttpClientProvider> httpClientProviderProvider;
  private final Provider<AppConfig> appConfigProvider;

  public GatewayInterceptorProvider(Provider<HttpClientProvider> httpClientProviderProvider, Provider<AppConfig> appConfigProvider) {
    this.httpClientProviderProvider = httpClientProviderProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public Interceptor get() {
    // Both providers are queried on every call, so gatewayInterceptor is reached again each time;
    // nothing is cached.
    return provide(httpClientProviderProvider.get(), appConfigProvider.get());
  }

  public static GatewayInterceptorProvider create(Provider<HttpClientProvider> httpClientProviderProvider, Provider<AppConfig> appConfigProvider) {
    return new GatewayInterceptorProvider(httpClientProviderProvider, appConfigProvider);
  }

    public static Interceptor provide(HttpClientProvider httpClientProvider, AppConfig appConfig) {
        // Throws NullPointerException when gatewayInterceptor returns null; a non-null interceptor
        // is returned unchanged.
        return Preconditions.checkNotNullFromProvides(httpClientProvider.gatewayInterceptor(appConfig));
    }
}
