/*
 * Plain value holding a recording's two start timestamps, plus platform and version defaults.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

data class RecordingHeader(
    val startTime: Long,
    val elapsedRealtimeNanos: Long,
    val platform: String = "Android",
    val version: Int = 1,
)
