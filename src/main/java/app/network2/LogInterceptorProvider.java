package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import ju.a_2;

public final class LogInterceptorProvider implements Factory<a_2> {
  private final Provider<HttpClientProvider> httpClientProviderProvider;

  public LogInterceptorProvider(Provider<HttpClientProvider> httpClientProviderProvider) {
    this.httpClientProviderProvider = httpClientProviderProvider;
  }

  @Override
  public a_2 get() {
    return provide(httpClientProviderProvider.get());
  }

  public static LogInterceptorProvider create(Provider<HttpClientProvider> httpClientProviderProvider) {
    return new LogInterceptorProvider(httpClientProviderProvider);
  }

    /**
     * Takes no config, so only httpClientProvider is needed.
     */
    public static a_2 provide(HttpClientProvider httpClientProvider) {
        return Preconditions.checkNotNullFromProvides(httpClientProvider.createLogInterceptor());
    }
}
