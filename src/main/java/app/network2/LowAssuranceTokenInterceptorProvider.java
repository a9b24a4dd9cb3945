package app.network2;

import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import dq.d_2;
import vt.w_2;

public final class LowAssuranceTokenInterceptorProvider implements d_2<w_2> {
    /**
     * Takes IdentityDataStore instead of AppConfig, unlike the low assurance auth interceptor.
     */
    public static w_2 provide(HttpClientProvider httpClientProvider, IdentityDataStore identityDataStore) {
        return dq.g.d(httpClientProvider.lowAssuranceTokenInterceptor(identityDataStore));
    }
}
