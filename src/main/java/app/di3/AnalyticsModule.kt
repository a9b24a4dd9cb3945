/*
 * Builds the AnalyticsRepository by wrapping an AnalyticsService around the identity store,
 * resource helper and Analytics2 instance it is given, passed in the order they are declared; the
 * module itself holds no state.
 */
package app.di3

import app.analytics.Analytics2
import au.com.mivozo.marketplace.base.data.analytics.AnalyticsService
import au.com.mivozo.marketplace.base.domain.analytics.AnalyticsRepository
import au.com.mivozo.marketplace.common.application.ResourceHelper
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore

class AnalyticsModule {

    fun provideAnalyticsRepository(identityDataStore: IdentityDataStore, resourceResolverComponent: ResourceHelper,
        dynatraceRepository: Analytics2
    ): AnalyticsRepository = AnalyticsService(identityDataStore, resourceResolverComponent, dynatraceRepository)
}
