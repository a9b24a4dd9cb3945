package app.di3;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import app.analytics.Analytics2;

import claim.ClaimRepository;

import dq.d_2;
import dq.g;

import retrofit2.Retrofit;

public final class ClaimRepositoryFactory implements d_2<ClaimRepository> {
    /**
     * Forwards retrofit, the cache manager and analytics to ClaimModule.provideClaimService in
     * that order.
     */
    public static ClaimRepository provideClaimRepository(ClaimModule module, Retrofit retrofit, CacheManager cacheManager,
                                                         Analytics2 analytics) {
        return g.d(module.provideClaimService(retrofit, cacheManager, analytics));
    }
}
