package app.network2;

import au.com.mivozo.marketplace.common.application.AppConfig;
import dq.d_2;
import retrofit2.Retrofit;
import vt.z_2;

public final class AuthRetrofitSecondProvider implements d_2<Retrofit> {
    /**
     * Client comes before builder, matching the parameter order of createAuthRetrofitSecond.
     */
    public static Retrofit provide(RetrofitFactory retrofitFactory, z_2 okHttpClient, Retrofit.Builder builder, AppConfig appConfig) {
        return dq.g.d(retrofitFactory.createAuthRetrofitSecond(okHttpClient, builder, appConfig));
    }
}
