/*
 * Sends each trigger event into the flow's channel and then registers itself again, because an
 * Android trigger sensor disarms after firing once.
 */
package app.sensor

import android.hardware.TriggerEvent
import android.hardware.TriggerEventListener
import kotlinx.coroutines.channels.ProducerScope

class SensorTriggerListener(
    val producer: ProducerScope<SensorTriggerEvent>,
    val wrapper: AndroidTriggerSensorWrapper,
    val sensorType: Int
) : TriggerEventListener() {

    override fun onTrigger(event: TriggerEvent) {
        producer.trySend(SensorTriggerEvent(event))

        try {
            // Re-Register the listener
            AndroidTriggerSensorWrapper.registerTriggerListener(wrapper, this, sensorType)
        } catch (ex: Exception) {
            // Closing with the error fails the flow, which then hands the error to its retry
            // policy.
            producer.close(ex)
        }
    }
}
