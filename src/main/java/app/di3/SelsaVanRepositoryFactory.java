package app.di3;

import app.analytics.Analytics2;

import app.nbc.api.SelsaVanRepository;

import dq.d_2;
import dq.g;

import retrofit2.Retrofit;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

public final class SelsaVanRepositoryFactory implements d_2<SelsaVanRepository> {
    /**
     * Forwards retrofit, the cache manager and analytics to
     * SelsaVanModule.provideSelsaVanService in that order. The result goes
     * through g.d.
     */
    public static SelsaVanRepository provideSelsaVanRepository(
            SelsaVanModule module, Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics) {
        return g.d(module.provideSelsaVanService(retrofit, cacheManager, analytics));
    }
}
