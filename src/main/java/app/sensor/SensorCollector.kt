/*
 * Gives hardware sensor collectors one shared pipeline: a subclass names the sensor type and
 * supplies the converter, event mapping, dispatcher and time source, and buildDataFlow joins them
 * into a flow. logCollectorError sorts failures into error or warning logs.
 */
package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart

abstract class SensorCollector : BaseCollector<RotationConfiguration>() {

    abstract val sensorType: Int

    /**
     * Returning null drops the event, because buildDataFlow filters nulls out before emission.
     */
    abstract fun SensorDataConverter.mapEvent(event: SensorEvent): BaseData?

    abstract val sensor: SensorDataConverter

    abstract val dispatcher: SensorProvider

    abstract val timeProvider: TimeSource

    /**
     * Final so every subclass gets the same order: null mappings removed, start data emitted
     * first, and errors from any earlier stage passed to the error handler.
     */
    final override fun buildDataFlow(config: RotationConfiguration): Flow<BaseData> {
        val startEmitter = HardwareCollectorStartEmitter(this)
        val errorHandler = HardwareCollectorErrorHandler(this)
        return dispatcher.createSensorFlow(sensorType, config, SensorEventMapper(this))
            .filterNotNull()
            .onStart { startEmitter.emitStartData(this) }
            .catch { errorHandler.handleError(it) }
    }

    fun logCollectorError(e: Throwable) = logCollectorError(this, e)

    companion object {

        fun logCollectorError(bb: SensorCollector, e: Throwable) {
            val props = hashMapOf("collector" to bb::class.java.simpleName)
            // A null hardware sensor logs as an error, a refused listener registration as a
            // warning, anything else as a failure warning; props always carry the runtime subclass
            // name.
            when (e) {
                is HardwareSensorNullException -> {
                    props["reason"] = "Hardware Sensor is null"
                    Logger.logError(bb::class.java.simpleName, "Collector unsupported", props, e)
                }
                is SensorRegistrationException -> {
                    props["reason"] = "Register listener returned false"
                    Logger.logWarning(bb::class.java.simpleName, "Collector unsupported", props, e)
                }
                else -> {
                    Logger.logWarning(bb::class.java.simpleName, "Collector failure", props, e)
                }
            }
        }
    }
}
