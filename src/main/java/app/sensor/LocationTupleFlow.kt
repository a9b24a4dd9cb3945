package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each upstream location into one LocationTuple, so no NaN reaches a tuple field.
 */
class LocationTupleFlow(
    private val upstream: NonZeroLocationFlow,
    private val converter: TupleCollector
) : Flow<BaseData> {
    override suspend fun collect(collector: FlowCollector<BaseData>) {
        upstream.collect { location: GeofenceTarget ->
            val validator = converter.tupleConverter
            // Missing or NaN bearing and accuracies become -1.0f, while missing or NaN speed
            // values and vertical accuracy become null. NaN coordinates become 0.0. Only the exact
            // provider "gps" sets the flag, and a null provider never does.
            collector.emit(
                LocationTuple(
                    validator.clampTimestamp(location.time),
                    if (location.latitude.isNaN()) 0.0 else location.latitude,
                    if (location.longitude.isNaN()) 0.0 else location.longitude,
                    if (location.altitude.isNaN()) 0.0 else location.altitude,
                    if (location.hasBearing() && !location.bearing.isNaN()) location.bearing else -1.0f,
                    if (location.hasBearingAccuracy() && !location.bearingAccuracy.isNaN()) location.bearingAccuracy else -1.0f,
                    if (location.hasAccuracy() && !location.accuracy.isNaN()) location.accuracy else -1.0f,
                    validator.clampTimestamp(location.time),
                    (location.provider ?: "UNKNOWN") == "gps",
                    if (location.hasSpeed() && !location.speed.isNaN()) location.speed.toDouble() else null,
                    if (location.hasSpeedAccuracy() && !location.speedAccuracy.isNaN()) location.speedAccuracy.toDouble() else null,
                    if (location.hasVerticalAccuracy() && !location.verticalAccuracy.isNaN()) location.verticalAccuracy.toDouble() else null,
                    location.elapsedRealtimeNanos
                )
            )
        }
    }
}
