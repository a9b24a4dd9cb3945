/*
 * Supplies an OkHttp Interceptor from HttpClientProvider.createLogInterceptor, which takes no
 * further input.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Interceptor;


public final class LogInterceptorProvider implements Factory<Interceptor> {
  private final Provider<HttpClientProvider> httpClientProviderProvider;

  public LogInterceptorProvider(Provider<HttpClientProvider> httpClientProviderProvider) {
    this.httpClientProviderProvider = httpClientProviderProvider;
  }

  @Override
  public Interceptor get() {
    // Calls the provider on each get(), so createLogInterceptor runs each time; nothing is cached.
    return provide(httpClientProviderProvider.get());
  }

  public static LogInterceptorProvider create(Provider<HttpClientProvider> httpClientProviderProvider) {
    return new LogInterceptorProvider(httpClientProviderProvider);
  }

    public static Interceptor provide(HttpClientProvider httpClientProvider) {
        // Throws NullPointerException if createLogInterceptor returns null, otherwise returns its
        // interceptor as is.
        return Preconditions.checkNotNullFromProvides(httpClientProvider.createLogInterceptor());
    }
}
