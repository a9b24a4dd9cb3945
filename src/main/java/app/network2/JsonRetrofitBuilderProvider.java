package app.network2;

import dq.d_2;
import retrofit2.Retrofit;
import app.json.a_2;

public final class JsonRetrofitBuilderProvider implements d_2<Retrofit.Builder> {
    /**
     * Unlike RetrofitBuilderProvider, this builder is made with the json serializer.
     */
    public static Retrofit.Builder provide(HttpClientProvider httpClientProvider, a_2 jsonSerializer) {
        return dq.g.d(httpClientProvider.newJsonRetrofitBuilder(jsonSerializer));
    }
}
