package api.service;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;

import data.repository.PurchaseRepository;

import dq.d_2;
import dq.g;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements d_2<PurchaseRepository> {

    /**
     * Static, so the repository is obtained without an instance. The created service passes
     * through g.d before it is returned.
     */
    public static PurchaseRepository provideService(JalroBexServiceFactory serviceFactory, Retrofit retrofit,
                                        CacheManager cacheManager, Analytics2 analyticsWrapper) {
        return g.d(serviceFactory.createJalroBexService(retrofit, cacheManager, analyticsWrapper));
    }

}
