package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.BaseCollector
import kotlin.reflect.KClass

/**
 * A reading whose timestamp is still on the sensor clock (nanoseconds). The timestamp processor
 * rewrites it in place to milliseconds, using the start time of the collector that produced it.
 */
interface UnprocessedTimestampData {
    var timestamp: Long

    /** The collector that produced the reading. */
    val collectorOrigin: KClass<out BaseCollector<*>>
}
