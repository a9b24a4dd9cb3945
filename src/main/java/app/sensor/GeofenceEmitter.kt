/*
 * Turns each geofence event into BaseData records for a downstream collector. If the event has a
 * triggering location, that location is always emitted first as location data, and a zero
 * timestamp is replaced by the planner's current time. Error events are then logged and emit
 * nothing more. Exit transitions produce one GeofenceData for each triggering geofence, or a
 * single unknown record when none is listed, and every record carries the planning target and the
 * distance to it. Other transitions emit only the location.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import kotlinx.coroutines.flow.FlowCollector

class GeofenceEmitter(
    val collector: FlowCollector<BaseData>,
    val geofenceData: GeofencePlanner,
    val config: GeofenceRequestConfig
) : FlowCollector<GeofenceEvent2> {

    override suspend fun emit(value: GeofenceEvent2) {
        value.triggeringLocation?.let {
            if (it.time == 0L) {
                logInfo(
                    collector::class.java,
                    "Received location from geofence break with timestamp 0",
                    hashMapOf("break" to it.toString()))

                // This changes the event's own location object, so any later use of that object
                // sees the substituted time.
                it.time = geofenceData.timeProvider.nowMillis()
            }

            collector.emit(geofenceData.dataConverter.createLocationData(it, GeofencePlanner::class))
        }

        when {
            // The location was already emitted before this check, so an error event still yields
            // location data.
            value.hasError -> {
                logWarning(
                    collector::class.java,
                    "Geofencing event contained an error",
                    hashMapOf("error_code" to value.errorCode.toString()))

                return
            }

            // 2 is the geofence exit transition
            value.geofenceTransition == 2 -> {
                val target: GeofenceTarget? = geofenceData.planningLocation
                var distance: Float? = null

                // distance stays null unless both the planning target and the triggering location
                // exist.
                if (target?.let { value.triggeringLocation } != null) {
                    distance = value.triggeringLocation!!.distanceTo(target)
                }

                val triggeredGeofences = value.triggeringGeofences?.map {

                    // Only the two IDs from config map to a radius. Any other ID is logged and
                    // recorded with radius -1.
                    val radius: Float = when (it.id) {
                        this.config.requestId -> this.config.radius
                        this.config.backupRequestId -> this.config.backupRadius
                        else -> {
                            logError(
                                GeofencePlanner::class.java,
                                "Geofence exit failure",
                                hashMapOf("id" to it.id))

                            -1.0f
                        }
                    }
                    geofenceData.buildGeofenceData(
                        tag = it.id,
                        radius = radius,
                        center = target,
                        triggerLocation = value.triggeringLocation,
                        trackingState = "system",
                        distance = distance
                    )
                }

                (if (triggeredGeofences.isNullOrEmpty()) {

                    // Reached when the event's geofence list is null or empty. One placeholder
                    // record with tag unknown and radius -1 is emitted instead, so the exit is
                    // still reported.
                    logError(
                        GeofencePlanner::class.java,
                        "Geofence exit failure",
                        hashMapOf("id" to "unknown"))

                    listOf(
                        geofenceData.buildGeofenceData(
                        tag = "unknown",
                        radius = -1.0f,
                        center = target,
                        triggerLocation = value.triggeringLocation,
                        trackingState = "system",
                        distance = distance)
                    )

                } else triggeredGeofences)

                .forEach { geofenceData: GeofenceData ->
                    collector.emit(geofenceData)
                }

                logInfo(
                    collector::class.java,
                    "Geofence exit triggered",
                    emptyMap())
            }
        }
    }
}
