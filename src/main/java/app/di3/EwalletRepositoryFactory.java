package app.di3;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;

import dq.d_2;
import dq.g;

import ewallet.EwalletRepository;

import retrofit2.Retrofit;

public final class EwalletRepositoryFactory implements d_2<EwalletRepository> {
    /**
     * Forwards to EwalletModule.provideEwalletService in parameter order. The result goes through
     * g.d.
     */
    public static EwalletRepository provideEwalletRepository(EwalletModule module, Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics) {
        return g.d(module.provideEwalletService(retrofit, cacheManager, analytics));
    }
}
