package app.network2;

import au.com.mivozo.marketplace.common.application.AppConfig;
import dq.d_2;
import vt.w_2;

public final class AuthInterceptorProvider implements d_2<w_2> {
    /**
     * Needs only AppConfig, the same inputs as the gateway interceptor.
     */
    public static w_2 provide(HttpClientProvider httpClientProvider, AppConfig appConfig) {
        return dq.g.d(httpClientProvider.authInterceptor(appConfig));
    }
}
