/*
 * Dagger factory for DepositAccountApplicationService. It holds providers for a Retrofit instance,
 * a cache manager and an analytics client, and each get() resolves all three and builds a new
 * service through newInstance().
 */
package au.com.mivozo.marketplace.base.data.banking.depositaccountapplication.service;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.analytics.Analytics2;

import retrofit2.Retrofit;

public final class DepositAccountApplicationService_Factory implements Factory<DepositAccountApplicationService> {
    private final Provider<Retrofit> retrofitProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    private final Provider<Analytics2> dynatraceRepositoryProvider;

    public DepositAccountApplicationService_Factory(Provider<Retrofit> retrofitProvider,
            Provider<CacheManager> cacheManagerProvider,
            Provider<Analytics2> dynatraceRepositoryProvider) {
        this.retrofitProvider = retrofitProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
    }

    @Override
    public DepositAccountApplicationService get() {
        // All three providers are resolved on every call, in the constructor's order of Retrofit,
        // cache manager, then analytics.
        return newInstance(retrofitProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
    }

    public static DepositAccountApplicationService_Factory create(
            Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider,
            Provider<Analytics2> dynatraceRepositoryProvider) {
        return new DepositAccountApplicationService_Factory(retrofitProvider, cacheManagerProvider, dynatraceRepositoryProvider);
    }

    /**
     * Calls the constructor directly with resolved values, so the result matches get() whenever
     * the same three values are passed.
     */
    public static DepositAccountApplicationService newInstance(Retrofit retrofit,
            CacheManager cacheManager, Analytics2 dynatraceRepository) {
        return new DepositAccountApplicationService(retrofit, cacheManager, dynatraceRepository);
    }
}
