package app.network2;

import dq.d_2;
import retrofit2.Retrofit;

public final class RetrofitBuilderProvider implements d_2<Retrofit.Builder> {
    /**
     * Takes no serializer, unlike JsonRetrofitBuilderProvider.
     */
    public static Retrofit.Builder provide(HttpClientProvider httpClientProvider) {
        return dq.g.d(httpClientProvider.newRetrofitBuilder());
    }
}
