package app.network2;

import au.com.mivozo.marketplace.common.application.AppConfig;
import dq.d_2;
import retrofit2.Retrofit;
import vt.z_2;

public final class AuthRetrofitProvider implements d_2<Retrofit> {
    /**
     * Builder comes before client here, matching the parameter order of createAuthRetrofit.
     */
    public static Retrofit provide(RetrofitFactory retrofitFactory, Retrofit.Builder builder, z_2 okHttpClient, AppConfig appConfig) {
        return dq.g.d(retrofitFactory.createAuthRetrofit(builder, okHttpClient, appConfig));
    }
}
