/*
 * Holds one sensor reading for playback; offsetBy moves its timestamp by elapsedDelta only and
 * ignores timeDelta.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

/** Recorded sensor reading */
data class RecordedSensorData(
    val timestamp: Long,
    val sensorType: Int,
    val accuracy: Int,
    val values: List<Float>
) : Payload(PayloadType.SENSOR) {

    override fun offsetBy(timeDelta: Long, elapsedDelta: Long): Payload =
        copy(timestamp = timestamp + elapsedDelta)

}
