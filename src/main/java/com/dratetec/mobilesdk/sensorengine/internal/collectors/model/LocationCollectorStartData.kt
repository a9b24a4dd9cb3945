/*
 * Start record for the location collector: which collector class started, its start time, and an
 * elapsedRealtimeNanos reading taken alongside.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.BaseCollector
import app.sensor.TupleConfigurationBase
import kotlin.reflect.KClass

data class LocationCollectorStartData internal constructor(
    override val collector: KClass<out BaseCollector<out TupleConfigurationBase>>,
    override val collectorStartTime: Long,
    val elapsedRealtimeNanos: Long,
) : CollectorStartData()
