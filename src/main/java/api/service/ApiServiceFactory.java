/*
 * Dagger factory that builds a PurchaseRepository. On each get it resolves a Retrofit, a
 * CacheManager and an Analytics2 from their providers and passes them, with the held
 * JalroBexServiceFactory, to the static provideService.
 */
package api.service;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;

import data.repository.PurchaseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory<PurchaseRepository> {
    /**
     * Held directly rather than through a Provider, so every get uses this same factory object.
     */
    private final JalroBexServiceFactory serviceFactory;
    /**
     * These providers are asked again on every get, so whatever each one returns at that moment is
     * what gets used.
     */
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<CacheManager> cacheManagerProvider;
    private final Provider<Analytics2> analyticsProvider;

    public ApiServiceFactory(JalroBexServiceFactory serviceFactory, Provider<Retrofit> retrofitProvider,
            Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
        this.serviceFactory = serviceFactory;
        this.retrofitProvider = retrofitProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public PurchaseRepository get() {
        // Nothing is cached here, so each call repeats the provider lookups and the
        // createJalroBexService call.
        return provideService(serviceFactory, retrofitProvider.get(), cacheManagerProvider.get(), analyticsProvider.get());
    }

    /**
     * Static, so the repository is obtained without an instance. The created service passes
     * through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static PurchaseRepository provideService(JalroBexServiceFactory serviceFactory, Retrofit retrofit,
                                        CacheManager cacheManager, Analytics2 analyticsWrapper) {
        // If createJalroBexService returns null, checkNotNullFromProvides throws a
        // NullPointerException instead of returning it.
        return Preconditions.checkNotNullFromProvides(serviceFactory.createJalroBexService(retrofit, cacheManager, analyticsWrapper));
    }

}
