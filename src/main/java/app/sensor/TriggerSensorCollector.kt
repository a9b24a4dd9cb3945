/*
 * Base collector that turns significant-motion sensor triggers into TriggerData. buildDataFlow
 * opens the trigger flow and emits a start marker stamped with wall-clock time before any event.
 * It then maps each event's timestamp to elapsed milliseconds. Any failure is passed to
 * reportFailure and ends the flow normally instead of propagating.
 */
package app.sensor

import android.hardware.Sensor
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HardwareSensorCollectorStartData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

abstract class TriggerSensorCollector<CONFIGURATION : TupleConfigurationBase>(
    private val triggerWrapper: FlowSource2,
    private val timeProvider: TimeSource
) : BaseCollector<CONFIGURATION>() {

    /**
     * Fixed for every subclass; subclasses vary only in their configuration type.
     */
    private val sensorType = Sensor.TYPE_SIGNIFICANT_MOTION

    override fun buildDataFlow(config: CONFIGURATION): Flow<BaseData> {
        val flow = triggerWrapper.openFlow(sensorType)

        // onStart emits ahead of the first trigger. The catch sits after it, so errors from
        // opening the sensor, from mapping and from the start emission are all reported and
        // swallowed.
        return flow.map { onTriggerEvent(HardwareSensorFlowData(it.timestamp)) }.onStart<BaseData> {
            emit(HardwareSensorCollectorStartData(this@TriggerSensorCollector::class, timeProvider.wallClockMillis()))
        }.catch { reportFailure(this@TriggerSensorCollector, it) }
    }

    private fun onTriggerEvent(hardwareSensorFlowData: HardwareSensorFlowData): TriggerData {
        // this::class is the runtime subclass, so each concrete collector tags its own data.
        return TriggerData(this::class, hardwareSensorFlowData.measurementTime.toElapsedMillis())
    }

    companion object {
        fun reportFailure(collector: TriggerSensorCollector<*>, e: Throwable) {
            val context = hashMapOf(
                "collector" to collector::class.java.simpleName
            )
            val message: String
            // A null hardware sensor and a failed listener registration both become "Collector
            // unsupported" with a reason entry. Every other error is a plain "Collector failure"
            // with no reason.
            when (e) {
                is HardwareSensorNullException -> {
                    context["reason"] = "Hardware Sensor is null"
                    message = "Collector unsupported"
                }
                is SensorRegistrationException -> {
                    context["reason"] = "Register listener returned false"
                    message = "Collector unsupported"
                }
                else -> {
                    message = "Collector failure"
                }
            }
            // Only the null-sensor case is logged as an error. A registration failure and all
            // other errors are logged as warnings.
            if (e is HardwareSensorNullException) {
                Logger.logError(collector::class.java.simpleName, message, context, e)
            } else Logger.logWarning(collector::class.java.simpleName, message, context, e)
        }
    }

}
