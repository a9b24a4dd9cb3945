package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest

/**
 * Builds a cold pipeline that scans for nearby Bluetooth devices and emits
 * labeled device sets at a configurable cadence.
 *
 * Pipeline stages:
 * 1) **Scan**       – `ChangeObserver.observeChangesSince(sampleMs)` returns a raw `Flow<Set<Labeled>>`.
 * 2) **Rate limit** – `RateLimitCollector(...)` applies the scan interval to the raw stream.
 * 3) **Stable set** – `distinctUntilChanged()` avoids re-emitting identical snapshots.
 * 4) **Repeat**     – Optional fixed-delay repeat driven by `BluetoothRepeatCollector.repeatAsNeeded`.
 * 5) **Output**     – `BluetoothDataTransform(...)` builds the final flow.
 */
class BluetoothCollectorFlow(
   private val bluetoothWrapper: ChangeObserver,
   internal val timeProvider: TimeSource,
   internal val bluetoothDeviceClasses: IndexedStringProvider
) : BaseCollector<TupleConfigurationBase>() {

   /**
    * Assembles the operator pipeline. This is a cold [Flow]; scanning begins on collection.
    *
    * @param config Bluetooth tuple configuration (scan duration, repeat cadence).
    * @return A cold flow built from the de-duplicated device sets.
    */
   override fun buildDataFlow(config: TupleConfigurationBase): Flow<BaseData> {
      // Extract the specific Bluetooth config (fail fast if wiring is wrong).
      val btConfig = config as BluetoothConfiguration

      // Convert scan duration from seconds to milliseconds once.
      val sampleMs = TimeUnit.SECONDS.toMillis(btConfig.seconds)

      // Raw discovery stream; may emit partial or unstable sets.
      val flow = bluetoothWrapper.observeChangesSince(sampleMs)

      // Rate-limit the raw stream using the scan interval.
      val throttled = RateLimitCollector(
         sampleMs,
         flow
      )

      // Emit only on changes.
      val deduped = throttled.distinctUntilChanged()

      // Optionally re-emit each set at a fixed cadence.
      val throttled2 = deduped.transformLatest { set ->
         BluetoothRepeatCollector(btConfig).repeatAsNeeded(this, set)
      }

      // Build the final output flow from the device sets.
      return BluetoothDataTransform(throttled2, this)
   }
}
