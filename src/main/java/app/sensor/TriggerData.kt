package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlin.reflect.KClass

/**
 * One firing of a trigger sensor (e.g. significant motion): the collector that saw it and when,
 * in elapsed-realtime milliseconds.
 */
data class TriggerData(
    val collector: KClass<out BaseCollector<*>>,
    val elapsedMillis: Long,
) : BaseData()
