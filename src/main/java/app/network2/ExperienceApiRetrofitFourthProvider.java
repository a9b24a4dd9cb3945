package app.network2;

import au.com.mivozo.marketplace.common.application.AppConfig;
import dq.d_2;
import retrofit2.Retrofit;
import vt.z_2;

public final class ExperienceApiRetrofitFourthProvider implements d_2<Retrofit> {
    /**
     * Forwards the client before the builder, in createExperienceApiRetrofitFourth's parameter
     * order.
     */
    public static Retrofit provide(RetrofitFactory retrofitFactory, z_2 okHttpClient, Retrofit.Builder builder, AppConfig appConfig) {
        return dq.g.d(retrofitFactory.createExperienceApiRetrofitFourth(okHttpClient, builder, appConfig));
    }
}
