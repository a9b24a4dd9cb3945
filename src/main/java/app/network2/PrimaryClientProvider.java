package app.network2;

import au.com.mivozo.marketplace.common.application.AppConfig;
import dq.d_2;
import ju.a_2;
import vt.w_2;
import vt.z_2;

public final class PrimaryClientProvider implements d_2<z_2> {
    public static z_2 provide(HttpClientProvider httpClientProvider, a_2 loggingInterceptor, w_2 authInterceptor,
            w_2 headerInterceptor, vt.g certificatePinner, AppConfig appConfig) {
        return dq.g.d(httpClientProvider.createPrimaryClient(loggingInterceptor, authInterceptor, headerInterceptor, certificatePinner, appConfig));
    }
}
