/*
 * Supplies an OkHttp Interceptor through HttpClientProvider.fraudHeadersOnlyInterceptor from a
 * FraudReportingComponent. It takes the same two inputs as the fraudHeadersInterceptor factory but
 * calls a different method, so the two bindings are not interchangeable.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.application.FraudReportingComponent;
import okhttp3.Interceptor;

public final class FraudHeadersOnlyInterceptorProvider implements Factory<Interceptor> {
  private final Provider<HttpClientProvider> httpClientProviderProvider;
  private final Provider<FraudReportingComponent> fraudReportingComponentProvider;

  /**
   * Keeps both providers unresolved until get() runs.
   */
  public FraudHeadersOnlyInterceptorProvider(Provider<HttpClientProvider> httpClientProviderProvider, Provider<FraudReportingComponent> fraudReportingComponentProvider) {
    this.httpClientProviderProvider = httpClientProviderProvider;
    this.fraudReportingComponentProvider = fraudReportingComponentProvider;
  }

  @Override
  public Interceptor get() {
    // Resolves both dependencies afresh per call; no interceptor is kept here.
    return provide(httpClientProviderProvider.get(), fraudReportingComponentProvider.get());
  }

  public static FraudHeadersOnlyInterceptorProvider create(Provider<HttpClientProvider> httpClientProviderProvider, Provider<FraudReportingComponent> fraudReportingComponentProvider) {
    return new FraudHeadersOnlyInterceptorProvider(httpClientProviderProvider, fraudReportingComponentProvider);
  }

    public static Interceptor provide(HttpClientProvider httpClientProvider, FraudReportingComponent fraudReportingComponent) {
        // A null from fraudHeadersOnlyInterceptor becomes a NullPointerException instead of being
        // injected.
        return Preconditions.checkNotNullFromProvides(httpClientProvider.fraudHeadersOnlyInterceptor(fraudReportingComponent));
    }
}
