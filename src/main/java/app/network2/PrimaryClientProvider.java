/*
 * Builds an OkHttpClient via HttpClientProvider.createPrimaryClient from a logging, an auth and a
 * header Interceptor, a CertificatePinner and an AppConfig. get() resolves the six dependencies
 * from their providers, and the static provide hands the last five over in that order and rejects
 * a null client.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.application.AppConfig;
import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class PrimaryClientProvider implements Factory<OkHttpClient> {
  private final Provider<HttpClientProvider> httpClientProviderProvider;
  /**
   * The three Interceptor providers are distinguished only by position; exchanging any two in the
   * constructor or create still compiles but attaches the wrong interceptor to each role.
   */
  private final Provider<Interceptor> loggingInterceptorProvider;
  private final Provider<Interceptor> authInterceptorProvider;
  private final Provider<Interceptor> headerInterceptorProvider;
  private final Provider<CertificatePinner> certificatePinnerProvider;
  private final Provider<AppConfig> appConfigProvider;

  /**
   * Only records the providers; client building waits until get() is called.
   */
  public PrimaryClientProvider(Provider<HttpClientProvider> httpClientProviderProvider, Provider<Interceptor> loggingInterceptorProvider, Provider<Interceptor> authInterceptorProvider, Provider<Interceptor> headerInterceptorProvider, Provider<CertificatePinner> certificatePinnerProvider, Provider<AppConfig> appConfigProvider) {
    this.httpClientProviderProvider = httpClientProviderProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.certificatePinnerProvider = certificatePinnerProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public OkHttpClient get() {
    // Re-resolves all six providers on each call, so createPrimaryClient is reached every time; no
    // client is cached here.
    return provide(httpClientProviderProvider.get(), loggingInterceptorProvider.get(), authInterceptorProvider.get(), headerInterceptorProvider.get(), certificatePinnerProvider.get(), appConfigProvider.get());
  }

  /**
   * Mirrors the constructor's argument order, including the positional ordering of logging, auth
   * and header interceptors.
   */
  public static PrimaryClientProvider create(Provider<HttpClientProvider> httpClientProviderProvider, Provider<Interceptor> loggingInterceptorProvider, Provider<Interceptor> authInterceptorProvider, Provider<Interceptor> headerInterceptorProvider, Provider<CertificatePinner> certificatePinnerProvider, Provider<AppConfig> appConfigProvider) {
    return new PrimaryClientProvider(httpClientProviderProvider, loggingInterceptorProvider, authInterceptorProvider, headerInterceptorProvider, certificatePinnerProvider, appConfigProvider);
  }

    public static OkHttpClient provide(HttpClientProvider httpClientProvider, Interceptor loggingInterceptor, Interceptor authInterceptor,
            Interceptor headerInterceptor, CertificatePinner certificatePinner, AppConfig appConfig) {
        // A null from createPrimaryClient raises NullPointerException, so injection fails at this
        // binding; a non-null client passes through.
        return Preconditions.checkNotNullFromProvides(httpClientProvider.createPrimaryClient(loggingInterceptor, authInterceptor, headerInterceptor, certificatePinner, appConfig));
    }
}
