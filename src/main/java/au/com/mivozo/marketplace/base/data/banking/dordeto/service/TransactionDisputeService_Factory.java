/*
 * Builds TransactionDisputeService instances for Dagger from a Retrofit provider and an Analytics2
 * provider. Each get() call pulls one value from each provider and passes them to newInstance,
 * which calls the service constructor. create() wraps the providers into a factory, and
 * newInstance builds a service straight from values already resolved.
 */
package au.com.mivozo.marketplace.base.data.banking.dordeto.service;

import app.analytics.Analytics2;
import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class TransactionDisputeService_Factory implements Factory<TransactionDisputeService> {
    private final Provider<Retrofit> retrofitProvider;

    private final Provider<Analytics2> dynatraceRepositoryProvider;

    public TransactionDisputeService_Factory(Provider<Retrofit> retrofit,
            Provider<Analytics2> dynatraceRepository) {
        this.retrofitProvider = retrofit;
        this.dynatraceRepositoryProvider = dynatraceRepository;
    }

    @Override
    public TransactionDisputeService get() {
        // Every call builds a new service; the two dependencies are shared between services only
        // if their providers return the same instances.
        return newInstance(retrofitProvider.get(), dynatraceRepositoryProvider.get());
    }

    public static TransactionDisputeService_Factory create(Provider<Retrofit> retrofit,
            Provider<Analytics2> dynatraceRepository) {
        return new TransactionDisputeService_Factory(retrofit, dynatraceRepository);
    }

    public static TransactionDisputeService newInstance(Retrofit retrofit,
            Analytics2 dynatraceRepository) {
        return new TransactionDisputeService(retrofit, dynatraceRepository);
    }
}
