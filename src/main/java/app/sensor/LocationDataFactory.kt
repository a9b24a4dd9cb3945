package app.sensor

import android.annotation.SuppressLint
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import kotlin.math.abs

class LocationDataFactory(
    private val audioContextProvider: NamedValue,
    private val connectivityUtil: Countable,
    private val batteryInfo: SensorStatus,
    private val wifiInfo: EnabledCheck2,
    private val timeProvider: TimeSource,
    private val buildMaster: BuildMaster,
) {
    @SuppressLint("NewApi")
    fun createLocationData(
        event: GeofenceTarget,
        collectorOrigin: CollectorRef<out BaseCollector<*>>,
    ): LocationData {
        val eventTs = event.timestamp()
        val now = timeProvider.nowMillis()

        // Fall back to the current time when the event time is off by more than a day
        val recordingTs = if (abs(now - eventTs) > 24 * 60 * 60 * 1000L) {
            now
        } else {
            eventTs
        }

        return LocationData(
            event.latitude(),
            batteryInfo.level,
            event.horizontalAccuracy(),
            event.verticalAccuracy(),
            event.longitude(),
            event.altitude(),
            if (batteryInfo.isReady()) 1 else 0,
            if (event.hasSpeed()) event.speed() else -1f,
            event.source() ?: "UNKNOWN",
            event.collectedAt(),
            timeProvider.hoursOf(recordingTs),
            if (!buildMaster.isAtLeastO()) {
                event.networkAccuracy()
            } else {
                event.verticalAccuracy()
            },
            if (wifiInfo.isAvailable()) 1 else 0,
            audioContextProvider.name,
            ConnectionTypeNames.connectionTypeName(connectivityUtil.connectionType()),
            "4.1.1",
            "UNKNOWN",
            0L,
        ).apply {
            setCollectorOrigin(collectorOrigin)
        }
    }
}
