/*
 * A recorded geofence whose request id serves as its id through GeofenceSource.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.GeofenceSource

data class RecordedGeofenceData(val requestId: String) : GeofenceSource {
    override fun getId(): String = requestId
}
