/*
 * Provides the IprRepository by building an IprService from the Context, Analytics2, user settings
 * store, identity repository, identity data store and AppConfig; no state is kept here.
 */
package app.di3

import android.content.Context
import app.analytics.Analytics2
import au.com.mivozo.marketplace.base.data.ipr.IprService
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore

class IprModule {

    /**
     * Arguments reach IprService in their declared order, and the service receives both the
     * IdentityRepository and the IdentityDataStore rather than one derived from the other.
     */
    fun provideIprRepository(context: Context, dynatraceRepository: Analytics2,
                             userDataStore: UserSettingsDataStore,
                             identityRepository: IdentityRepository, identityDataStore: IdentityDataStore,
                             configuration: AppConfig
    ): IprRepository = IprService(context, dynatraceRepository, userDataStore, identityRepository, identityDataStore, configuration)
}
