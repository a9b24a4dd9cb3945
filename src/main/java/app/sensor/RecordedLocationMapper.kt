package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationData

class RecordedLocationMapper(
    private val buildMaster: BuildMaster
) : RecordedLocationStore {
    override fun getLocation(location: GeofenceTarget): RecordedLocationData {
        // Bit flags: powered 1, network 2, wifi 4, audio 8. For example, powered plus wifi gives
        // 5.
        var locationFlag = 0
        if (location.powered) locationFlag = locationFlag or 1 // 1 << 0
        if (location.network) locationFlag = locationFlag or (1 shl 1)
        if (location.wifi) locationFlag = locationFlag or (1 shl 2)
        if (location.audio) locationFlag = locationFlag or (1 shl 3)

        // Vertical accuracy is 0 unless altitude is enabled. The last two values are always 0.
        return RecordedLocationData(
            locationFlag,
            location.altitude,
            location.speed,
            location.horizontalAccuracy,
            location.latitude,
            location.longitude,
            location.course,
            location.timeZone,
            location.timestamp,
            location.elapsedRealtimeNanos,
            if (buildMaster.isAtLeastO()) location.verticalAccuracy else 0.0f,
            0.0f,
            0.0f
        )
    }

    override fun saveLocation(recordedData: RecordedLocationData): RecordedLocationData {
        return recordedData
    }
}
