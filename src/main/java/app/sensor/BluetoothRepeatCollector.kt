package app.sensor

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits or repeats the given [devices] at a configured cadence (if enabled).
 *
 * Behavior:
 * - If repeat is disabled (`timerOn=false`): emits once and returns.
 * - If enabled: waits `initialDelaySeconds`, then emits [devices] every `seconds`.
 */
class BluetoothRepeatCollector(
   private val config: BluetoothConfiguration
) {
   suspend fun repeatAsNeeded(
      collector: FlowCollector<Set<Labeled>>,
      devices: Set<Labeled>
   ) {
      // With the timer off there is exactly one emission, and the method returns right after it.
      if (!config.timerOn) {
         collector.emit(devices)
      } else {
         // Seconds are converted to milliseconds; for example, seconds = 30 gives a 30000 ms
         // period.
         val period = TimeUnit.SECONDS.toMillis(config.seconds)
         runPeriodic(
            initialFrequencyMillis = TimeUnit.SECONDS.toMillis(config.initialDelaySeconds),
            frequencyMillis = period
         ) {
            collector.emit(devices)
         }
      }
   }
}
