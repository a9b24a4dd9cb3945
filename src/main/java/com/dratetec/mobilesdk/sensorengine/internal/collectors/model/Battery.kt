package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/**
 * A record that carries the battery level read when it was recorded.
 */
interface Battery {
    val batteryLevel: Float
}
