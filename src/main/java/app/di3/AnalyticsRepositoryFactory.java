package app.di3;

import au.com.mivozo.marketplace.base.domain.analytics.AnalyticsRepository;
import au.com.mivozo.marketplace.common.application.ResourceHelper;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import app.analytics.Analytics2;

import dq.d_2;
import dq.g;

public final class AnalyticsRepositoryFactory implements d_2<AnalyticsRepository> {
    /**
     * Forwards IdentityDataStore, ResourceHelper and Analytics2 to
     * AnalyticsModule.provideAnalyticsRepository in parameter order. The result goes through g.d.
     */
    public static AnalyticsRepository provideAnalyticsRepository(AnalyticsModule module, IdentityDataStore identityDataStore, ResourceHelper resourceHelper, Analytics2 analytics) {
        return g.d(module.provideAnalyticsRepository(identityDataStore, resourceHelper, analytics));
    }
}
