package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;
import app.json.a_2;

public final class JsonRetrofitBuilderProvider implements Factory<Retrofit.Builder> {
  private final Provider<HttpClientProvider> httpClientProviderProvider;
  private final Provider<a_2> jsonSerializerProvider;

  public JsonRetrofitBuilderProvider(Provider<HttpClientProvider> httpClientProviderProvider, Provider<a_2> jsonSerializerProvider) {
    this.httpClientProviderProvider = httpClientProviderProvider;
    this.jsonSerializerProvider = jsonSerializerProvider;
  }

  @Override
  public Retrofit.Builder get() {
    return provide(httpClientProviderProvider.get(), jsonSerializerProvider.get());
  }

  public static JsonRetrofitBuilderProvider create(Provider<HttpClientProvider> httpClientProviderProvider, Provider<a_2> jsonSerializerProvider) {
    return new JsonRetrofitBuilderProvider(httpClientProviderProvider, jsonSerializerProvider);
  }

    /**
     * Unlike RetrofitBuilderProvider, this builder is made with the json serializer.
     */
    public static Retrofit.Builder provide(HttpClientProvider httpClientProvider, a_2 jsonSerializer) {
        return Preconditions.checkNotNullFromProvides(httpClientProvider.newJsonRetrofitBuilder(jsonSerializer));
    }
}
