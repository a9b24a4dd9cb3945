package app.network2;

import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import dq.d_2;
import vt.w_2;

public final class TemporaryTokenInterceptorProvider implements d_2<w_2> {
    /**
     * Same inputs as the low assurance token interceptor, and only the called method differs.
     */
    public static w_2 provide(HttpClientProvider httpClientProvider, IdentityDataStore identityDataStore) {
        return dq.g.d(httpClientProvider.temporaryTokenInterceptor(identityDataStore));
    }
}
