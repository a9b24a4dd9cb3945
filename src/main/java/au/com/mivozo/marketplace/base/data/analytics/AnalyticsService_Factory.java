/*
 * Dagger factory for AnalyticsService. It holds three providers and, on each get(), takes one
 * value from each and passes them to the AnalyticsService constructor. create() wraps the given
 * providers in a new factory. newInstance() builds the service from values that are already
 * resolved.
 */
package au.com.mivozo.marketplace.base.data.analytics;

import au.com.mivozo.marketplace.common.application.ResourceHelper;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.analytics.Analytics2;

public final class AnalyticsService_Factory implements Factory<AnalyticsService> {
    private final Provider<IdentityDataStore> identityDataStoreProvider;

    private final Provider<ResourceHelper> resourceResolverComponentProvider;

    private final Provider<Analytics2> dynatraceRepositoryProvider;

    public AnalyticsService_Factory(Provider<IdentityDataStore> identityDataStoreProvider,
            Provider<ResourceHelper> resourceResolverComponentProvider,
            Provider<Analytics2> dynatraceRepositoryProvider) {
        this.identityDataStoreProvider = identityDataStoreProvider;
        this.resourceResolverComponentProvider = resourceResolverComponentProvider;
        this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
    }

    @Override
    public AnalyticsService get() {
        // Providers are read in the constructor's parameter order: identity store, resource
        // helper, then analytics client. Each call yields a new AnalyticsService, while whether
        // the dependencies are new depends on what each provider returns.
        return newInstance(identityDataStoreProvider.get(), resourceResolverComponentProvider.get(), dynatraceRepositoryProvider.get());
    }

    public static AnalyticsService_Factory create(
            Provider<IdentityDataStore> identityDataStoreProvider,
            Provider<ResourceHelper> resourceResolverComponentProvider,
            Provider<Analytics2> dynatraceRepositoryProvider) {
        return new AnalyticsService_Factory(identityDataStoreProvider, resourceResolverComponentProvider, dynatraceRepositoryProvider);
    }

    /**
     * Builds the service without a factory or providers, for callers that already hold all three
     * dependencies.
     */
    public static AnalyticsService newInstance(IdentityDataStore identityDataStore,
            ResourceHelper resourceResolverComponent, Analytics2 dynatraceRepository) {
        return new AnalyticsService(identityDataStore, resourceResolverComponent, dynatraceRepository);
    }
}
