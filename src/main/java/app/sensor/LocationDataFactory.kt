/*
 * Builds a LocationData record from a geofence event, filling the remaining fields from battery,
 * wifi, connectivity, timing and build providers, and tags it with the collector class that
 * produced it.
 */
package app.sensor

import android.annotation.SuppressLint
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import kotlin.math.abs
import kotlin.reflect.KClass

class LocationDataFactory(
    private val audioContextProvider: NamedValue,
    private val connectivityUtil: Countable,
    private val batteryInfo: SensorStatus,
    private val wifiInfo: EnabledCheck2,
    private val timeProvider: TimeSource,
    private val buildMaster: BuildMaster,
) {
    /**
     * The lint suppression matters because verticalAccuracy is read only behind the isAtLeastO
     * check, which lint cannot follow through BuildMaster.
     */
    @SuppressLint("NewApi")
    fun createLocationData(
        event: GeofenceTarget,
        collectorOrigin: KClass<out BaseCollector<*>>,
    ): LocationData {
        val eventTs = event.time
        val now = timeProvider.nowMillis()

        // Fall back to the current time when the event time is off by more than a day
        val recordingTs = if (abs(now - eventTs) > 24 * 60 * 60 * 1000L) {
            // With 86,400,000 ms as the limit, an event 25 hours old (90,000,000 ms) is stamped
            // with now, while one 23 hours old keeps its own time.
            now
        } else {
            eventTs
        }

        // A missing speed is encoded as -1f, boolean readings as 1 or 0, and a null provider as
        // "UNKNOWN".
        return LocationData(
            event.altitude,
            batteryInfo.level,
            event.bearing,
            event.accuracy,
            event.latitude,
            event.longitude,
            if (batteryInfo.isReady()) 1 else 0,
            if (event.hasSpeed()) event.speed else -1f,
            event.provider ?: "UNKNOWN",
            recordingTs,
            timeProvider.hoursOf(recordingTs),
            if (!buildMaster.isAtLeastO()) {
                // When isAtLeastO is false, event.accuracy is passed where event.verticalAccuracy
                // goes otherwise.
                event.accuracy
            } else {
                event.verticalAccuracy
            },
            if (wifiInfo.isAvailable()) 1 else 0,
            audioContextProvider.name,
            ConnectionTypeNames.connectionTypeName(connectivityUtil.count()),
            "4.1.1",
            "UNKNOWN",
            0L,
        ).apply {
            // collectorOrigin is assigned after construction rather than passed as an argument.
            this.collectorOrigin = collectorOrigin
        }
    }
}
