/*
 * Supplies an AnalyticsRepository to Dagger. The factory keeps the AnalyticsModule and providers
 * for IdentityDataStore, ResourceHelper and Analytics2. get() resolves all three and defers to the
 * static provideAnalyticsRepository, so the factory and direct callers share one construction
 * path.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.domain.analytics.AnalyticsRepository;
import au.com.mivozo.marketplace.common.application.ResourceHelper;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import app.analytics.Analytics2;


public final class AnalyticsRepositoryFactory implements Factory<AnalyticsRepository> {
  private final AnalyticsModule module;
  private final Provider<IdentityDataStore> identityDataStoreProvider;
  private final Provider<ResourceHelper> resourceHelperProvider;
  private final Provider<Analytics2> analyticsProvider;

  /**
   * Providers are kept unresolved, so creating the factory calls none of them; the three
   * dependencies are obtained only when get() runs.
   */
  public AnalyticsRepositoryFactory(AnalyticsModule module, Provider<IdentityDataStore> identityDataStoreProvider, Provider<ResourceHelper> resourceHelperProvider, Provider<Analytics2> analyticsProvider) {
    this.module = module;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Each call resolves the identity data store, then the resource helper, then analytics,
   * following Java's left-to-right argument evaluation, and returns whatever the module builds,
   * with no caching here.
   */
  @Override
  public AnalyticsRepository get() {
    return provideAnalyticsRepository(module, identityDataStoreProvider.get(), resourceHelperProvider.get(), analyticsProvider.get());
  }

  public static AnalyticsRepositoryFactory create(AnalyticsModule module, Provider<IdentityDataStore> identityDataStoreProvider, Provider<ResourceHelper> resourceHelperProvider, Provider<Analytics2> analyticsProvider) {
    return new AnalyticsRepositoryFactory(module, identityDataStoreProvider, resourceHelperProvider, analyticsProvider);
  }

    /**
     * Forwards IdentityDataStore, ResourceHelper and Analytics2 to
     * AnalyticsModule.provideAnalyticsRepository in parameter order. The result goes through Preconditions.checkNotNullFromProvides.
     */
    public static AnalyticsRepository provideAnalyticsRepository(AnalyticsModule module, IdentityDataStore identityDataStore, ResourceHelper resourceHelper, Analytics2 analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideAnalyticsRepository(identityDataStore, resourceHelper, analytics));
    }
}
