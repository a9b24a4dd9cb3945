package app.network2;

import au.com.mivozo.marketplace.common.application.AppConfig;
import dq.d_2;
import retrofit2.Retrofit;
import vt.z_2;

public final class ExperienceApiRetrofitFifthProvider implements d_2<Retrofit> {
    /**
     * Takes the builder before the client, matching createExperienceApiRetrofitFifth's parameter
     * order.
     */
    public static Retrofit provide(RetrofitFactory retrofitFactory, Retrofit.Builder builder, z_2 okHttpClient, AppConfig appConfig) {
        return dq.g.d(retrofitFactory.createExperienceApiRetrofitFifth(builder, okHttpClient, appConfig));
    }
}
