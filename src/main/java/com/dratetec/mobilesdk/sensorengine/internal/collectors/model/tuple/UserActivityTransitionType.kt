package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

/** Whether an activity transition entered or left the activity (ActivityTransition 0 / 1). */
enum class UserActivityTransitionType {
    ENTER,
    EXIT,
}
