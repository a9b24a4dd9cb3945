package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.application.AppConfig;
import ju.a_2;
import vt.w_2;
import vt.z_2;

public final class PrimaryClientProvider implements Factory<z_2> {
  private final Provider<HttpClientProvider> httpClientProviderProvider;
  private final Provider<a_2> loggingInterceptorProvider;
  private final Provider<w_2> authInterceptorProvider;
  private final Provider<w_2> headerInterceptorProvider;
  private final Provider<vt.g> certificatePinnerProvider;
  private final Provider<AppConfig> appConfigProvider;

  public PrimaryClientProvider(Provider<HttpClientProvider> httpClientProviderProvider, Provider<a_2> loggingInterceptorProvider, Provider<w_2> authInterceptorProvider, Provider<w_2> headerInterceptorProvider, Provider<vt.g> certificatePinnerProvider, Provider<AppConfig> appConfigProvider) {
    this.httpClientProviderProvider = httpClientProviderProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.certificatePinnerProvider = certificatePinnerProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public z_2 get() {
    return provide(httpClientProviderProvider.get(), loggingInterceptorProvider.get(), authInterceptorProvider.get(), headerInterceptorProvider.get(), certificatePinnerProvider.get(), appConfigProvider.get());
  }

  public static PrimaryClientProvider create(Provider<HttpClientProvider> httpClientProviderProvider, Provider<a_2> loggingInterceptorProvider, Provider<w_2> authInterceptorProvider, Provider<w_2> headerInterceptorProvider, Provider<vt.g> certificatePinnerProvider, Provider<AppConfig> appConfigProvider) {
    return new PrimaryClientProvider(httpClientProviderProvider, loggingInterceptorProvider, authInterceptorProvider, headerInterceptorProvider, certificatePinnerProvider, appConfigProvider);
  }

    public static z_2 provide(HttpClientProvider httpClientProvider, a_2 loggingInterceptor, w_2 authInterceptor,
            w_2 headerInterceptor, vt.g certificatePinner, AppConfig appConfig) {
        return Preconditions.checkNotNullFromProvides(httpClientProvider.createPrimaryClient(loggingInterceptor, authInterceptor, headerInterceptor, certificatePinner, appConfig));
    }
}
