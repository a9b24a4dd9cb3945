/*
 * Wraps another LocationRequester and records each geofence event it yields: the event is
 * converted with GeofenceEventMapper and passed to the PayloadListener before it reaches the
 * caller.
 */
package app.sensor

import android.Manifest
import androidx.annotation.RequiresPermission
import com.google.android.gms.location.GeofencingRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class GeofenceClientSpy(
    private val delegate: LocationRequester,
    private val recorderSink: PayloadListener,
    private val converter: GeofenceEventMapper
) : LocationRequester {

    @RequiresPermission(
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    override fun requestLocationUpdates(requests: GeofencingRequest): Flow<GeofenceEvent2> {
        // onEach is lazy, so recording happens only while the returned flow is collected, once per
        // collection. An exception from onPayload fails that flow.
        return delegate.requestLocationUpdates(requests).onEach {
            recorderSink.onPayload(converter.toRecorded(it))
        }
    }
}
