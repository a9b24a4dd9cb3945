/*
 * Supplies an OkHttp CertificatePinner built by HttpClientProvider.buildCertificatePinner from an
 * AppConfig; get() resolves both inputs and the static provide forwards them.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.application.AppConfig;
import okhttp3.CertificatePinner;

public final class CertificatePinnerProvider implements Factory<CertificatePinner> {
  private final Provider<HttpClientProvider> httpClientProviderProvider;
  private final Provider<AppConfig> appConfigProvider;

  public CertificatePinnerProvider(Provider<HttpClientProvider> httpClientProviderProvider, Provider<AppConfig> appConfigProvider) {
    this.httpClientProviderProvider = httpClientProviderProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public CertificatePinner get() {
    // Nothing is cached, so every call reaches buildCertificatePinner again.
    return provide(httpClientProviderProvider.get(), appConfigProvider.get());
  }

  public static CertificatePinnerProvider create(Provider<HttpClientProvider> httpClientProviderProvider, Provider<AppConfig> appConfigProvider) {
    return new CertificatePinnerProvider(httpClientProviderProvider, appConfigProvider);
  }

    public static CertificatePinner provide(HttpClientProvider httpClientProvider, AppConfig appConfig) {
        // Throws NullPointerException if buildCertificatePinner returns null, rather than letting
        // a null pinner reach the client factories that take one.
        return Preconditions.checkNotNullFromProvides(httpClientProvider.buildCertificatePinner(appConfig));
    }
}
