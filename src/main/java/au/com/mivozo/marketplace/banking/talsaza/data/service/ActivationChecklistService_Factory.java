/*
 * A Dagger factory that builds an ActivationChecklistService from providers of Retrofit,
 * CacheManager and Analytics2. create wraps the three providers without resolving them. Each call
 * to get then asks every provider for a value and passes the values, in constructor order, to
 * newInstance. newInstance lets callers that already hold the dependencies build the service
 * without providers.
 */
package au.com.mivozo.marketplace.banking.talsaza.data.service;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

/**
 * Creates ActivationChecklistService instances from the provided dependencies.
 */
public final class ActivationChecklistService_Factory implements Factory<ActivationChecklistService> {
    private final Provider<Retrofit> retrofitProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    /**
     * Supplies the third constructor argument, an Analytics2.
     */
    private final Provider<Analytics2> dynatraceRepositoryProvider;

    public ActivationChecklistService_Factory(Provider<Retrofit> retrofitProvider,
                                              Provider<CacheManager> cacheManagerProvider,
                                              Provider<Analytics2> dynatraceRepositoryProvider) {
        this.retrofitProvider = retrofitProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
    }

    @Override
    public ActivationChecklistService get() {
        // Nothing is cached here: each call queries all three providers and builds a new
        // ActivationChecklistService.
        return newInstance(retrofitProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
    }

    public static ActivationChecklistService_Factory create(Provider<Retrofit> retrofitProvider,
                                                            Provider<CacheManager> cacheManagerProvider,
                                                            Provider<Analytics2> dynatraceRepositoryProvider) {
        return new ActivationChecklistService_Factory(retrofitProvider, cacheManagerProvider, dynatraceRepositoryProvider);
    }

    /**
     * The argument order must match the ActivationChecklistService constructor: Retrofit, then
     * CacheManager, then Analytics2.
     */
    public static ActivationChecklistService newInstance(Retrofit retrofit, CacheManager cacheManager, Analytics2 dynatraceRepository) {
        return new ActivationChecklistService(retrofit, cacheManager, dynatraceRepository);
    }
}
