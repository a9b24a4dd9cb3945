package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.application.AppConfig;
import ju.a_2;
import vt.w_2;
import vt.z_2;

public final class NoAuthClientProvider implements Factory<z_2> {
  private final Provider<HttpClientProvider> httpClientProviderProvider;
  private final Provider<a_2> loggingInterceptorProvider;
  private final Provider<w_2> headerInterceptorProvider;
  private final Provider<vt.g> certificatePinnerProvider;
  private final Provider<AppConfig> appConfigProvider;

  public NoAuthClientProvider(Provider<HttpClientProvider> httpClientProviderProvider, Provider<a_2> loggingInterceptorProvider, Provider<w_2> headerInterceptorProvider, Provider<vt.g> certificatePinnerProvider, Provider<AppConfig> appConfigProvider) {
    this.httpClientProviderProvider = httpClientProviderProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.certificatePinnerProvider = certificatePinnerProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public z_2 get() {
    return provide(httpClientProviderProvider.get(), loggingInterceptorProvider.get(), headerInterceptorProvider.get(), certificatePinnerProvider.get(), appConfigProvider.get());
  }

  public static NoAuthClientProvider create(Provider<HttpClientProvider> httpClientProviderProvider, Provider<a_2> loggingInterceptorProvider, Provider<w_2> headerInterceptorProvider, Provider<vt.g> certificatePinnerProvider, Provider<AppConfig> appConfigProvider) {
    return new NoAuthClientProvider(httpClientProviderProvider, loggingInterceptorProvider, headerInterceptorProvider, certificatePinnerProvider, appConfigProvider);
  }

    /**
     * Takes no auth interceptor, only logging, header, pinner and config are forwarded.
     */
    public static z_2 provide(HttpClientProvider httpClientProvider, a_2 loggingInterceptor, w_2 headerInterceptor, vt.g certificatePinner, AppConfig appConfig) {
        return Preconditions.checkNotNullFromProvides(httpClientProvider.createNoAuthClient(loggingInterceptor, headerInterceptor, certificatePinner, appConfig));
    }
}
