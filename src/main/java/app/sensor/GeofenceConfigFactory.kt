/*
 * Produces the wakeup and backup geofence settings for the current state and keeps the default
 * loitering and expiration values.
 */
package app.sensor

/**
 * Builds the wakeup geofence configuration; larger radii are used while driving.
 */
class GeofenceConfigFactory : ProcessorFactory2 {

    override fun create(state: ConfiguredState): GeofenceRequestConfig {
        // Used only to supply the default loitering delay and expiration duration.
        val geofenceConfig = GeofenceRequestConfig()
        // The backup radius is five times the main one in both states: 1000 vs 200 while driving,
        // 500 vs 100 otherwise.
        return GeofenceRequestConfig(
            radius = if (state.isDriving) 200.0f else 100.0f,
            backupRadius = if (state.isDriving) 1000.0f else 500.0f,
            loiteringDelay = geofenceConfig.loiteringDelay,
            expirationDuration = geofenceConfig.expirationDuration,
            requestId = "TMO_WAKEUP_GEOFENCE",
            backupRequestId = "TMO_WAKEUP_GEOFENCE_BACKUP"
        )
    }
}
