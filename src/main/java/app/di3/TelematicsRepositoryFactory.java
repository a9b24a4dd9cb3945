package app.di3;

import android.content.Context;

import au.com.mivozo.marketplace.base.data.telematics.TelematicsDataStore;
import au.com.mivozo.marketplace.common.application.AppConfig;

import app.analytics.Analytics2;

import telematics.TelematicsRepository;

import dq.d_2;
import dq.g;

import retrofit2.Retrofit;

public final class TelematicsRepositoryFactory implements d_2<TelematicsRepository> {
    /**
     * Retrofit is passed fourth, after the Context, data store and config, matching
     * TelematicsModule.provideTelematicsService. Keep both orders aligned.
     */
    public static TelematicsRepository provideTelematicsRepository(TelematicsModule module, Context context, TelematicsDataStore telematicsDataStore, AppConfig appConfig, Retrofit retrofit, Analytics2 analytics) {
        return g.d(module.provideTelematicsService(context, telematicsDataStore, appConfig, retrofit, analytics));
    }
}
