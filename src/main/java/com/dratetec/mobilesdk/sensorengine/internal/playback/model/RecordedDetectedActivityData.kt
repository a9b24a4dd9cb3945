package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.IntBounds

/**
 * One recorded activity guess: the DetectedActivity type code and its confidence. As IntBounds,
 * upper() is the type and lower() the confidence, as the live activity entries are read.
 */
data class RecordedDetectedActivityData(val activityType: Int, val confidence: Int) : IntBounds {
    override fun upper(): Int = activityType
    override fun lower(): Int = confidence
}
