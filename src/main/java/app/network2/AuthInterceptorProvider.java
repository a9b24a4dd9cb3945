package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.application.AppConfig;
import vt.w_2;

public final class AuthInterceptorProvider implements Factory<w_2> {
  private final Provider<HttpClientProvider> httpClientProviderProvider;
  private final Provider<AppConfig> appConfigProvider;

  public AuthInterceptorProvider(Provider<HttpClientProvider> httpClientProviderProvider, Provider<AppConfig> appConfigProvider) {
    this.httpClientProviderProvider = httpClientProviderProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public w_2 get() {
    return provide(httpClientProviderProvider.get(), appConfigProvider.get());
  }

  public static AuthInterceptorProvider create(Provider<HttpClientProvider> httpClientProviderProvider, Provider<AppConfig> appConfigProvider) {
    return new AuthInterceptorProvider(httpClientProviderProvider, appConfigProvider);
  }

    /**
     * Needs only AppConfig, the same inputs as the gateway interceptor.
     */
    public static w_2 provide(HttpClientProvider httpClientProvider, AppConfig appConfig) {
        return Preconditions.checkNotNullFromProvides(httpClientProvider.authInterceptor(appConfig));
    }
}
