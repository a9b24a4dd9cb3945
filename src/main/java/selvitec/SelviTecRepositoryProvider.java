package selvitec;

import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.insurance.myhomerewards.data.SelviTecDataStore;

import app.analytics.Analytics2;

import dq.d_2;
import dq.g;

import homerewardsapi.SelviTecService2;

import retrofit2.Retrofit;

public final class SelviTecRepositoryProvider implements d_2<SelviTecService2> {

    /**
     * Returns a SelviTecService2 despite the Repository name. All four dependencies go to
     * module.createSelviTecService in the same order, and nothing is cached here.
     */
    public static SelviTecService2 provideSelviTecRepository(SelviTecModule module,
                                                                   SelviTecDataStore dataStore,
                                                                   Retrofit mpRetrofit,
                                                                   Analytics2 analytics,
                                                                   AppConfig appConfig) {
        return g.d(module.createSelviTecService(dataStore, mpRetrofit, analytics, appConfig));
    }
}
