/*
 * Emits one given value through a collector, on a timer or once, depending on the
 * PhoneConfiguration's timerOn flag.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

class RepeatAsNeededFlow(private val policy: PhoneConfiguration) {

    // Emits the value periodically while the timer is on, otherwise once.
    suspend operator fun <T> invoke(
        emitter: FlowCollector<T>,
        value: T
    ) {

        if (policy.timerOn) {
            // Configuration values are in seconds; for example, 5 and 30 become 5000 and 30000 ms
            // for runPeriodic.
            val initialDelay = TimeUnit.SECONDS.toMillis(policy.initialDelaySeconds)
            val period = TimeUnit.SECONDS.toMillis(policy.seconds)

            runPeriodic(initialFrequencyMillis = initialDelay, frequencyMillis = period) {
                emitter.emit(value)
            }
        } else {
            emitter.emit(value)
        }
    }
}
