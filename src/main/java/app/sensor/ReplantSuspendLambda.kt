/*
 * Re-adds a geofence, using the first recording status to build the configuration and the first
 * event as the target.
 */
package app.sensor

import kotlinx.coroutines.flow.first

suspend fun replantWhenTriggered(planter: GeofencePlanterImpl) {
    val trackerState = planter.recordingManager.statusFlow.first()
    val configuration = planter.geofenceConfigurator.create(trackerState)
    val target = planter.events.first() as GeofenceTarget
    planter.addGeofence(target, configuration)
}
