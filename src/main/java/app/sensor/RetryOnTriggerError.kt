package app.sensor

import kotlinx.coroutines.delay

/**
 * shouldRetry is true only for SensorRegistrationException errors.
 * If it is true a 5s retry will ensue and the trigger listener will be re-registered.
 */
class RetryOnTriggerError : suspend (Throwable) -> Boolean {
    /**
     * Conditionally restore sensorManager trigger listeners for SensorRegistrationException.
     */
    override suspend fun invoke(throwable: Throwable): Boolean {

        if (throwable is SensorRegistrationException){
            // Waits before resubscribing so a refused registration is not retried in a tight loop.
            delay(5_000L)
            return true
        }
        // Any other error, including HardwareSensorNullException, ends the flow.
        return false
    }
}
