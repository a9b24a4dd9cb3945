package com.dratetec.mobilesdk.sensorengine.internal.playback.model

/** A single recorded [RecordedData] entry.
 *
 *  @property recordedMillis the time in milliseconds that the data was recorded
 *  @property payload the recorded data
 */
data class RecordedData(val recordedMillis: Long, val payload: Payload)
