/*
 * Converts a GeofenceTarget location into RecordedLocationData, packing which optional fields are
 * present into a bit flag so that a missing value can be told apart from a real zero.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationData

class RecordedLocationMapper(
    private val buildMaster: BuildMaster
) : RecordedLocationStore {
    override fun getLocation(location: GeofenceTarget): RecordedLocationData {
        // Bit flags: altitude 1, speed 2, bearing 4, accuracy 8. For example, altitude plus bearing
        // gives 5.
        var locationFlag = 0
        if (location.hasAltitude()) locationFlag = locationFlag or 1 // 1 << 0
        if (location.hasSpeed()) locationFlag = locationFlag or (1 shl 1)
        if (location.hasBearing()) locationFlag = locationFlag or (1 shl 2)
        if (location.hasAccuracy()) locationFlag = locationFlag or (1 shl 3)

        // Vertical accuracy is read only when buildMaster reports Android O or later, otherwise it
        // is 0.0f. The last two fields are always 0.0f.
        return RecordedLocationData(
            locationFlag,
            location.altitude,
            location.accuracy,
            location.bearing,
            location.latitude,
            location.longitude,
            location.speed,
            location.provider,
            location.elapsedRealtimeNanos,
            location.time,
            if (buildMaster.isAtLeastO()) location.verticalAccuracy else 0.0f,
            0.0f,
            0.0f
        )
    }

    /**
     * Returns its argument as is, and nothing is stored.
     */
    override fun saveLocation(recordedData: RecordedLocationData): RecordedLocationData {
        return recordedData
    }
}
