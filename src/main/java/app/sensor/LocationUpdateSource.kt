/*
 * Serves location requests by ignoring the GeofencingRequest and always returning the one updates
 * flow, so every caller shares a single GeofenceEvent2 stream.
 */
package app.sensor

import androidx.annotation.RequiresPermission
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import com.google.android.gms.location.GeofencingRequest

/**
 * Location update source: returns the same shared flow of location events for any
 * requests.
 */
class LocationUpdateSource(
    internal val converter: GeofenceEventMapper,
) : LocationRequester {

    /**
     * With no replay, a collector sees only events emitted after it subscribes; one slot is
     * buffered, after which emitters suspend instead of dropping events.
     */
    internal val updates = MutableSharedFlow<GeofenceEvent2>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    @RequiresPermission("android.permission.ACCESS_FINE_LOCATION")
    override fun requestLocationUpdates(requests: GeofencingRequest): Flow<GeofenceEvent2> {
        return updates
    }
}
