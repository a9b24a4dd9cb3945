/*
 * Maps location-provider change broadcasts to a GPS state. On collection it reads the location
 * authorization once, then reads it again on each providers-changed intent, and it drops repeats
 * of the same state.
 */
package app.sensor

import android.location.LocationManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * The GPS state, read from the location authorization when collected and again whenever the
 * location providers change.
 */
class GpsStateWatcher(
    intentFlowProvider: IntentFlowProvider,
    private val locationAuthorization: ReadingsSource,
) : FlowSource4 {

    /**
     * Each intent becomes Unit so that onStart can emit Unit as the first trigger; without
     * onStart, no state would arrive until the providers next change.
     */
    override val state: Flow<GpsState> = intentFlowProvider
        .observeIntents(LocationManager.PROVIDERS_CHANGED_ACTION)
        .map { }
        .onStart { emit(Unit) }
        .map {
            when (locationAuthorization.readings) {
                LocationPermissionState.LOCATION_DISABLED_FOR_SYSTEM -> GpsState.DISABLED
                LocationPermissionState.LOCATION_PERMISSION_DENIED -> GpsState.PERMISSION_DENIED
                LocationPermissionState.LOCATION_AUTHORIZED_ALWAYS,
                LocationPermissionState.LOCATION_AUTHORIZED_WHEN_IN_USE -> GpsState.ENABLED
            }
        }
        .distinctUntilChanged()
}
