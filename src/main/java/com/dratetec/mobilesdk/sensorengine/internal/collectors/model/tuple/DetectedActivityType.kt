package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

/**
 * The activity kinds of the activity recognition API (DetectedActivity codes), plus UNMATCHED for
 * a code the engine doesn't know.
 */
enum class DetectedActivityType {
    IN_VEHICLE,
    ON_BICYCLE,
    ON_FOOT,
    RUNNING,
    STILL,
    TILTING,
    UNKNOWN,
    WALKING,
    UNMATCHED,
}
