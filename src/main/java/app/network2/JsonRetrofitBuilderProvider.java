/*
 * Supplies a Retrofit.Builder from HttpClientProvider.newJsonRetrofitBuilder, given a
 * kotlinx.serialization Json instance; get() resolves both inputs and delegates to the static
 * provide.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;
import kotlinx.serialization.json.Json;

public final class JsonRetrofitBuilderProvider implements Factory<Retrofit.Builder> {
  private final Provider<HttpClientProvider> httpClientProviderProvider;
  private final Provider<Json> jsonSerializerProvider;

  public JsonRetrofitBuilderProvider(Provider<HttpClientProvider> httpClientProviderProvider, Provider<Json> jsonSerializerProvider) {
    this.httpClientProviderProvider = httpClientProviderProvider;
    this.jsonSerializerProvider = jsonSerializerProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Each call resolves both providers again and reaches newJsonRetrofitBuilder again; no builder
    // is kept by this class.
    return provide(httpClientProviderProvider.get(), jsonSerializerProvider.get());
  }

  public static JsonRetrofitBuilderProvider create(Provider<HttpClientProvider> httpClientProviderProvider, Provider<Json> jsonSerializerProvider) {
    return new JsonRetrofitBuilderProvider(httpClientProviderProvider, jsonSerializerProvider);
  }

    public static Retrofit.Builder provide(HttpClientProvider httpClientProvider, Json jsonSerializer) {
        // A null builder from newJsonRetrofitBuilder raises NullPointerException; otherwise the
        // builder is returned unchanged.
        return Preconditions.checkNotNullFromProvides(httpClientProvider.newJsonRetrofitBuilder(jsonSerializer));
    }
}
