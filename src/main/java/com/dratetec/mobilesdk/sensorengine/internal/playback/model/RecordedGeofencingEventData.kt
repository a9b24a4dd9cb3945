/*
 * A recorded geofencing event for playback. offsetBy shifts only the triggering location, passing
 * maxTime on to it; a null location stays null, and the transition, geofence list and error fields
 * are copied unchanged.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.GeofenceEvent2

data class RecordedGeofencingEventData(
    override val geofenceTransition: Int,
    override val triggeringLocation: RecordedLocationData?,
    override val triggeringGeofences: List<RecordedGeofenceData>?,
    override val errorCode: Int,
    override val hasError: Boolean,
) : Payload(PayloadType.GEOFENCING_EVENT), GeofenceEvent2 {
    override fun offsetBy(timeOffset: Long, maxTime: Long): Payload =
        RecordedGeofencingEventData(geofenceTransition, triggeringLocation?.offsetBy(timeOffset, maxTime), triggeringGeofences, errorCode, hasError)
}
