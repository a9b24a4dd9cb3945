/*
 * Builds TransferService instances for Dagger from three providers: Retrofit, CacheManager and
 * Analytics2. Each get() resolves all three providers and hands the values to newInstance, which
 * calls the TransferService constructor. create() is the static way to build the factory itself
 * from providers.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.service;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class TransferService_Factory implements Factory<TransferService> {
    private final Provider<Retrofit> retrofitProvider;

    /**
     * CacheManager is the one dependency here that TransactionDisputeService_Factory does not
     * take; that factory needs only Retrofit and Analytics2.
     */
    private final Provider<CacheManager> cacheManagerProvider;

    private final Provider<Analytics2> dynatraceRepositoryProvider;

    public TransferService_Factory(Provider<Retrofit> retrofit,
            Provider<CacheManager> cacheManager,
            Provider<Analytics2> dynatraceRepository) {
        this.retrofitProvider = retrofit;
        this.cacheManagerProvider = cacheManager;
        this.dynatraceRepositoryProvider = dynatraceRepository;
    }

    @Override
    public TransferService get() {
        // The order Retrofit, CacheManager, Analytics2 must match TransferService's
        // constructor.
        return newInstance(retrofitProvider.get(), cacheManagerProvider.get(),
                dynatraceRepositoryProvider.get());
    }

    public static TransferService_Factory create(Provider<Retrofit> retrofit,
            Provider<CacheManager> cacheManager,
            Provider<Analytics2> dynatraceRepository) {
        return new TransferService_Factory(retrofit, cacheManager, dynatraceRepository);
    }

    /**
     * Takes resolved values rather than providers, so a service can be built without a Dagger
     * graph.
     */
    public static TransferService newInstance(Retrofit retrofit, CacheManager cacheManager,
            Analytics2 dynatraceRepository) {
        return new TransferService(retrofit, cacheManager, dynatraceRepository);
    }
}
