/*
 * Supplies an OkHttp Interceptor by handing an AppConfig to
 * HttpClientProvider.lowAssuranceAuthInterceptor; get() resolves both inputs from their providers
 * and delegates to the static provide.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.application.AppConfig;
import okhttp3.Interceptor;

public final class LowAssuranceAuthInterceptorProvider implements Factory<Interceptor> {
  private final Provider<HttpClientProvider> httpClientProviderProvider;
  private final Provider<AppConfig> appConfigProvider;

  public LowAssuranceAuthInterceptorProvider(Provider<HttpClientProvider> httpClientProviderProvider, Provider<AppConfig> appConfigProvider) {
    this.httpClientProviderProvider = httpClientProviderProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public Interceptor get() {
    // Both providers are asked again on each call, so lowAssuranceAuthInterceptor is reached every
    // time; this class stores nothing.
    return provide(httpClientProviderProvider.get(), appConfigProvider.get());
  }

  public static LowAssuranceAuthInterceptorProvider create(Provider<HttpClientProvider> httpClientProviderProvider, Provider<AppConfig> appConfigProvider) {
    return new LowAssuranceAuthInterceptorProvider(httpClientProviderProvider, appConfigProvider);
  }

    public static Interceptor provide(HttpClientProvider httpClientProvider, AppConfig appConfig) {
        // checkNotNullFromProvides throws NullPointerException when lowAssuranceAuthInterceptor
        // returns null and returns the interceptor otherwise.
        return Preconditions.checkNotNullFromProvides(httpClientProvider.lowAssuranceAuthInterceptor(appConfig));
    }
}
