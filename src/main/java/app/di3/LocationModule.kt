/*
 * Supplies the LocationRepository as a LocationService built from the Context, LocationFetcher,
 * user settings store and Analytics2.
 */
package app.di3

import android.content.Context
import app.analytics.Analytics2
import app.data.LocationRepository
import au.com.mivozo.marketplace.common.application.LocationFetcher
import au.com.mivozo.marketplace.common.data.location.LocationService
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore

class LocationModule {

    /**
     * Argument order differs from the parameter list: userSettingsDataStore is passed before
     * dynatraceRepository.
     */
    fun provideLocationService(context: Context, locationComponent: LocationFetcher,
            dynatraceRepository: Analytics2, userSettingsDataStore: UserSettingsDataStore
    ): LocationRepository = LocationService(context, locationComponent, userSettingsDataStore, dynatraceRepository)
}
