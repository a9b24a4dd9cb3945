package app.network2;

import au.com.mivozo.marketplace.common.application.AppConfig;
import dq.d_2;
import vt.w_2;

public final class GatewayInterceptorProvider implements d_2<w_2> {
    /**
     * Needs only AppConfig, and no identity store is passed in.
     */
    public static w_2 provide(HttpClientProvider httpClientProvider, AppConfig appConfig) {
        return dq.g.d(httpClientProvider.gatewayInterceptor(appConfig));
    }
}
