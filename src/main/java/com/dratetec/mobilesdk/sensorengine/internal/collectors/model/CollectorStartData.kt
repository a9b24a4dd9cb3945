package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.BaseCollector
import app.sensor.TupleConfigurationBase
import kotlin.reflect.KClass

/**
 * Emitted when a collector starts, with the time it started, so that the readings that follow
 * can be put on the same clock.
 */
abstract class CollectorStartData : BaseData(), CollectorData {
    abstract val collector: KClass<out BaseCollector<out TupleConfigurationBase>>
    abstract val collectorStartTime: Long
}
