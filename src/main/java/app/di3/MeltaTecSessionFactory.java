package app.di3;

import android.content.Context;

import au.com.mivozo.marketplace.base.data.meltatec.MeltaTecDataStore;
import au.com.mivozo.marketplace.common.application.AppConfig;

import app.analytics.Analytics2;

import app.meltatec.MeltaTecSession;

import dq.d_2;
import dq.g;

public final class MeltaTecSessionFactory implements d_2<MeltaTecSession> {
    /**
     * The session comes from MeltaTecModule.provideMeltaTecApi. The Context, data store, config
     * and analytics are forwarded in parameter order.
     */
    public static MeltaTecSession provideMeltaTecSession(MeltaTecModule module, Context context, MeltaTecDataStore meltaTecDataStore, AppConfig appConfig, Analytics2 analytics) {
        return g.d(module.provideMeltaTecApi(context, meltaTecDataStore, appConfig, analytics));
    }
}
