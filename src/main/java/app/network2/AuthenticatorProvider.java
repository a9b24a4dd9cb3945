package app.network2;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository;
import dq.d_2;
import vt.w_2;

public final class AuthenticatorProvider implements d_2<w_2> {
    public static w_2 provide(HttpClientProvider httpClientProvider, IdentityDataStore identityDataStore,
            IdentityRepository identityRepository, Analytics2 analytics, AppConfig appConfig) {
        return dq.g.d(httpClientProvider.createAuthenticator(identityDataStore, identityRepository, analytics, appConfig));
    }
}
