package app.di3;

import app.analytics.Analytics2;

import app.otp.api.OneTimePasswordService2;

import dq.d_2;
import dq.g;

import retrofit2.Retrofit;

public final class OneTimePasswordServiceFactory implements d_2<OneTimePasswordService2> {
    /**
     * Returns a OneTimePasswordService2 from OneTimePasswordModule.provideOneTimePasswordService,
     * using retrofit and analytics.
     */
    public static OneTimePasswordService2 provideOneTimePasswordService2(OneTimePasswordModule module, Retrofit retrofit, Analytics2 analytics) {
        return g.d(module.provideOneTimePasswordService(retrofit, analytics));
    }
}
