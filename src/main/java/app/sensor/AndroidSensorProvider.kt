/*
 * Turns one Android hardware sensor into a cold Flow. Each collection looks up the default sensor
 * for the type and registers a listener at a sampling period derived from config.hertz, on the
 * handler from handlerProvider. Every event is mapped through extractData, and the listener is
 * unregistered when collection stops. A missing sensor or a failed registration ends the flow with
 * an exception.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlin.math.floor

/**
 * CallbackFlow buffers values so the receiver can pick up events when active
 */
class AndroidSensorProvider(
    private val sensorManager: SensorManager,
    private val handlerProvider: HandlerProvider,
) : SensorProvider {

    override fun <T> createSensorFlow(
        sensorType: Int,
        config: RotationConfiguration,
        extractData: (event: SensorEvent) -> T
    ): Flow<T> {
        return callbackFlow {
            val sensor: Sensor = sensorManager.getDefaultSensor(sensorType)
                ?: throw HardwareSensorNullException(sensorType)

            val listener = object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent?) {
                    if (event != null) {
                        // trySend never suspends, so the sensor callback is never blocked. With
                        // the unlimited buffer below, it only fails once the channel is closed.
                        trySend(extractData(event))
                    }
                }

                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                }
            }

            val registerSuccess = sensorManager.registerListener(
                listener,
                sensor,
                convertHzToSensorDelay(config.hertz).toInt(),
                handlerProvider.getHandler()
            )
            if (!registerSuccess) {
                throw SensorRegistrationException(sensorType)
            }

            // callbackFlow requires this suspension, and this block is the only place the listener
            // gets unregistered.
            awaitClose {
                sensorManager.unregisterListener(listener)
            }
        }.buffer(Channel.UNLIMITED)
    }

    /**
     * For example, 50 Hz gives floor(0.02 × 1,000,000) = 20000 µs. The values -1.0 and 0.0 pass
     * through unchanged.
     */
    private fun convertHzToSensorDelay(hertz: Double): Long {
        return when (hertz) {
            -1.0 -> -1L
            0.0 -> 0L
            else -> {
                // sampling period in microseconds
                floor((1.0 / hertz) * 1000000).toLong()
            }
        }
    }
}
