package com.dratetec.mobilesdk.sensorengine.internal.playback.model

/** The kinds of recorded payload, one per live input the engine can replay. */
enum class PayloadType {
    SENSOR,
    LOCATION,
    ACTIVITY,
    TRIGGER,
    GEOFENCING_EVENT,
    PHONE,
    DISPLAY,
    BLUETOOTH,
}
