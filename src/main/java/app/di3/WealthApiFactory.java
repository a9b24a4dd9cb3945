package app.di3;

import app.analytics.Analytics2;

import wealth.WealthApi;

import dq.d_2;
import dq.g;

import retrofit2.Retrofit;

public final class WealthApiFactory implements d_2<WealthApi> {
    /**
     * Only retrofit and analytics are forwarded to ServicesModule.provideWealthService. No
     * CacheManager is passed.
     */
    public static WealthApi provideWealthApi(ServicesModule module, Retrofit retrofit, Analytics2 analytics) {
        return g.d(module.provideWealthService(retrofit, analytics));
    }
}
