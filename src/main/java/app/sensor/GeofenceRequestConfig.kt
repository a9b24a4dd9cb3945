package app.sensor

/**
 * The wakeup geofence pair planted around the last location: an inner fence of [radius] metres
 * and a backup fence of [backupRadius] metres, each with its own request id so their exits can be
 * told apart. Both fences never expire unless [expirationDuration] says otherwise.
 */
data class GeofenceRequestConfig(
    val radius: Float = 100.0f,
    val backupRadius: Float = 500.0f,
    val loiteringDelay: Int = 0,
    val backupLoiteringDelay: Int = 0,
    val expirationDuration: Long = -1L,
    val requestId: String = "TMO_WAKEUP_GEOFENCE",
    val backupRequestId: String = "TMO_WAKEUP_GEOFENCE_BACKUP",
) : TupleConfigurationBase()
