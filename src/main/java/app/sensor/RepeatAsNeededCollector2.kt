/*
 * Emits the attempt number downstream. Only the first attempt with the timer enabled hands
 * emission to runPeriodic; every other case emits once.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

class RepeatAsNeededCollector2(private val policy: ScreenConfiguration) {

    operator suspend fun invoke(collector: FlowCollector<Int>, attempt: Int) {
        if (attempt == 1 && policy.timerOn) {
            // The delays are configured in seconds, so an initialDelaySeconds of 5 becomes 5000 ms
            // here.
            runPeriodic(
                initialFrequencyMillis = TimeUnit.SECONDS.toMillis(policy.initialDelaySeconds),
                frequencyMillis = TimeUnit.SECONDS.toMillis(policy.seconds)
            ) {
                collector.emit(attempt)
            }
        } else {
            collector.emit(attempt)
        }
    }
}
