/*
 * Supplies a Retrofit.Builder from HttpClientProvider.newRetrofitBuilder, which takes no other
 * input.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitBuilderProvider implements Factory<Retrofit.Builder> {
  private final Provider<HttpClientProvider> httpClientProviderProvider;

  public RetrofitBuilderProvider(Provider<HttpClientProvider> httpClientProviderProvider) {
    this.httpClientProviderProvider = httpClientProviderProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // The provider is asked on every call, so newRetrofitBuilder runs each time; nothing is
    // cached.
    return provide(httpClientProviderProvider.get());
  }

  public static RetrofitBuilderProvider create(Provider<HttpClientProvider> httpClientProviderProvider) {
    return new RetrofitBuilderProvider(httpClientProviderProvider);
  }

    public static Retrofit.Builder provide(HttpClientProvider httpClientProvider) {
        // Throws NullPointerException if newRetrofitBuilder returns null, otherwise returns the
        // builder unchanged.
        return Preconditions.checkNotNullFromProvides(httpClientProvider.newRetrofitBuilder());
    }
}
