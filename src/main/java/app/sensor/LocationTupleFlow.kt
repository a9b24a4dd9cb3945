/*
 * Converts each location from the upstream NonZeroLocationFlow into a LocationTuple and emits it
 * as BaseData, replacing NaN or absent readings with fixed defaults. The clamp for timestamps
 * comes from the converter's tupleConverter, which is read again for every location.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds no state of its own, so each collection starts a fresh collection of upstream.
 */
class LocationTupleFlow(
    private val upstream: NonZeroLocationFlow,
    private val converter: TupleCollector
) : Flow<BaseData> {
    /**
     * Each emit suspends until the downstream collector has handled the tuple, so upstream
     * delivery is paced by downstream consumption.
     */
    override suspend fun collect(collector: FlowCollector<BaseData>) {
        // Both ts and epoch receive the same clamped time, while timestamp passes
        // elapsedRealtimeNanos through unchanged. For example, a reading with provider "network",
        // no speed and a NaN altitude yields isGPS false, speed -1.0f and altitude 0.0.
        upstream.collect { location: GeofenceTarget ->
            val validator = converter.tupleConverter
            // Missing or NaN accuracy, speed and bearing become -1.0f, while missing or NaN
            // accuracies of vertical position, speed and bearing become null. NaN coordinates
            // become 0.0. Only the exact provider "gps" sets the flag, and a null provider never does.
            collector.emit(
                LocationTuple(
                    ts = validator.clampTimestamp(location.time),
                    lat = if (location.latitude.isNaN()) 0.0 else location.latitude,
                    lon = if (location.longitude.isNaN()) 0.0 else location.longitude,
                    altitude = if (location.altitude.isNaN()) 0.0 else location.altitude,
                    horizontalAccuracy = if (location.hasAccuracy() && !location.accuracy.isNaN()) location.accuracy else -1.0f,
                    speed = if (location.hasSpeed() && !location.speed.isNaN()) location.speed else -1.0f,
                    heading = if (location.hasBearing() && !location.bearing.isNaN()) location.bearing else -1.0f,
                    epoch = validator.clampTimestamp(location.time),
                    isGPS = (location.provider ?: "UNKNOWN") == "gps",
                    verticalAccuracy = if (location.hasVerticalAccuracy() && !location.verticalAccuracy.isNaN()) location.verticalAccuracy.toDouble() else null,
                    speedAccuracy = if (location.hasSpeedAccuracy() && !location.speedAccuracy.isNaN()) location.speedAccuracy.toDouble() else null,
                    headingAccuracy = if (location.hasBearingAccuracy() && !location.bearingAccuracy.isNaN()) location.bearingAccuracy.toDouble() else null,
                    timestamp = location.elapsedRealtimeNanos
                )
            )
        }
    }
}
