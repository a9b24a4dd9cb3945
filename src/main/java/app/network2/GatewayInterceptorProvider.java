package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.application.AppConfig;
import vt.w_2;

public final class GatewayInterceptorProvider implements Factory<w_2> {
  private final Provider<HttpClientProvider> httpClientProviderProvider;
  private final Provider<AppConfig> appConfigProvider;

  public GatewayInterceptorProvider(Provider<HttpClientProvider> httpClientProviderProvider, Provider<AppConfig> appConfigProvider) {
    this.httpClientProviderProvider = httpClientProviderProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public w_2 get() {
    return provide(httpClientProviderProvider.get(), appConfigProvider.get());
  }

  public static GatewayInterceptorProvider create(Provider<HttpClientProvider> httpClientProviderProvider, Provider<AppConfig> appConfigProvider) {
    return new GatewayInterceptorProvider(httpClientProviderProvider, appConfigProvider);
  }

    /**
     * Needs only AppConfig, and no identity store is passed in.
     */
    public static w_2 provide(HttpClientProvider httpClientProvider, AppConfig appConfig) {
        return Preconditions.checkNotNullFromProvides(httpClientProvider.gatewayInterceptor(appConfig));
    }
}
