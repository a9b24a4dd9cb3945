package app.network2;

import dq.d_2;
import ju.a_2;

public final class LogInterceptorProvider implements d_2<a_2> {
    /**
     * Takes no config, so only httpClientProvider is needed.
     */
    public static a_2 provide(HttpClientProvider httpClientProvider) {
        return dq.g.d(httpClientProvider.createLogInterceptor());
    }
}
