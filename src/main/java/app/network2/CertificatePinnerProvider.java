package app.network2;

import au.com.mivozo.marketplace.common.application.AppConfig;
import dq.d_2;

public final class CertificatePinnerProvider implements d_2<vt.g> {
    /**
     * Needs only AppConfig, and each client provider receives the result separately.
     */
    public static vt.g provide(HttpClientProvider httpClientProvider, AppConfig appConfig) {
        return dq.g.d(httpClientProvider.buildCertificatePinner(appConfig));
    }
}
