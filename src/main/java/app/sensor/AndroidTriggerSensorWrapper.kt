/*
 * Exposes an Android trigger sensor as a Flow of events. Each collection creates a
 * SensorTriggerListener tied to the callbackFlow channel, registers it, and suspends in awaitClose
 * until collection stops or the channel closes; CancelTriggerAction then unregisters the listener.
 * A registration failure ends the flow with an exception, which retry passes to
 * RetryOnTriggerError.
 */
package app.sensor

import android.hardware.SensorManager
import android.hardware.TriggerEventListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.retry

/**
 * Wrapper to interface with the {@link SensorManager} through the {@link TriggerEventListener}
 */
class AndroidTriggerSensorWrapper(
    val sensorManager: SensorManager
): FlowSource2  {

    override fun openFlow(sensorType: Int): Flow<TriggerEvent> =
        internalRepository(sensorType)

    /**
     * retry reruns the whole block at most 10 times, so each restart builds and registers a fresh
     * listener.
     */
    private fun internalRepository(sensorType: Int) = callbackFlow<SensorTriggerEvent> {
        val listener = SensorTriggerListener(
            producer = this,
            wrapper = this@AndroidTriggerSensorWrapper,
            sensorType = sensorType
        )

        registerTriggerListener(this@AndroidTriggerSensorWrapper, listener, sensorType)

        awaitClose(CancelTriggerAction(this@AndroidTriggerSensorWrapper, listener))

    }.retry(10L, RetryOnTriggerError())

    companion object {

        fun registerTriggerListener(
            wrapper: AndroidTriggerSensorWrapper,
            listener: TriggerEventListener,
            sensorType: Int
        ) {
            // A missing sensor throws HardwareSensorNullException, which is never retried.
            val sensor = wrapper.sensorManager.getDefaultSensor(sensorType)
                ?: throw HardwareSensorNullException(sensorType)

            // A false result from requestTriggerSensor becomes SensorRegistrationException, the
            // only error that is retried, after a 5 s delay.
            if (!wrapper.sensorManager.requestTriggerSensor(listener, sensor)) {
                throw SensorRegistrationException(sensorType)
            }
        }

        fun cancelTriggerListener(wrapper: AndroidTriggerSensorWrapper, listener: SensorTriggerListener) {
            wrapper.sensorManager.cancelTriggerSensor(listener, null)
        }
    }
}
