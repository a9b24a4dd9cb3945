/*
 * Turns a GeofencingRequest into a Flow of GeofenceEvent2 values; callers must hold the fine
 * location permission.
 */
package app.sensor;

import androidx.annotation.RequiresPermission;

import kotlinx.coroutines.flow.Flow;
import com.google.android.gms.location.GeofencingRequest;

public interface LocationRequester {
    @RequiresPermission("android.permission.ACCESS_FINE_LOCATION")
    Flow<GeofenceEvent2> requestLocationUpdates(GeofencingRequest geofenceRequests);
}
