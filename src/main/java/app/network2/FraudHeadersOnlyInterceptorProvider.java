package app.network2;

import au.com.mivozo.marketplace.common.application.FraudReportingComponent;
import dq.d_2;
import vt.w_2;

public final class FraudHeadersOnlyInterceptorProvider implements d_2<w_2> {
    /**
     * Same inputs as FraudHeadersInterceptorProvider, and only the called method differs.
     */
    public static w_2 provide(HttpClientProvider httpClientProvider, FraudReportingComponent fraudReportingComponent) {
        return dq.g.d(httpClientProvider.fraudHeadersOnlyInterceptor(fraudReportingComponent));
    }
}
