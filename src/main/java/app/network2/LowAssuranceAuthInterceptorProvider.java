package app.network2;

import au.com.mivozo.marketplace.common.application.AppConfig;
import dq.d_2;
import vt.w_2;

public final class LowAssuranceAuthInterceptorProvider implements d_2<w_2> {
    /**
     * Same inputs as AuthInterceptorProvider, and only the called method differs.
     */
    public static w_2 provide(HttpClientProvider httpClientProvider, AppConfig appConfig) {
        return dq.g.d(httpClientProvider.lowAssuranceAuthInterceptor(appConfig));
    }
}
