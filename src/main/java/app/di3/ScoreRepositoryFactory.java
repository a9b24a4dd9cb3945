package app.di3;

import android.content.Context;

import app.analytics.Analytics2;

import telematics.ScoreRepository;

import dq.d_2;
import dq.g;

public final class ScoreRepositoryFactory implements d_2<ScoreRepository> {
    /**
     * Comes from TelematicsModule.provideScoreService. Only the Context and analytics are passed,
     * with no Retrofit.
     */
    public static ScoreRepository provideScoreRepository(TelematicsModule module, Context context, Analytics2 analytics) {
        return g.d(module.provideScoreService(context, analytics));
    }
}
