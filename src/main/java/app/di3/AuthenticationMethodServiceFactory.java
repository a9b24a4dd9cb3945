package app.di3;

import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import app.account.repository.AuthenticationMethodService;

import app.analytics.Analytics2;

import dq.d_2;
import dq.g;

import retrofit2.Retrofit;

public final class AuthenticationMethodServiceFactory implements d_2<AuthenticationMethodService> {
    /**
     * Created by IdentityModule.provideAuthenticationMethodReferenceService. Retrofit, identity
     * data and analytics are forwarded in that order.
     */
    public static AuthenticationMethodService provideAuthenticationMethodService(IdentityModule module, Retrofit retrofit, IdentityDataStore identityDataStore, Analytics2 analytics) {
        return g.d(module.provideAuthenticationMethodReferenceService(retrofit, identityDataStore, analytics));
    }
}
