/*
 * Pairs a collector class with a start time as a CollectorStartData subclass. As a data class, its
 * equality compares both values.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.BaseCollector
import app.sensor.TupleConfigurationBase
import kotlin.reflect.KClass

data class HardwareSensorCollectorStartData(
    override val collector: KClass<out BaseCollector<out TupleConfigurationBase>>,
    override val collectorStartTime: Long,
) : CollectorStartData()
