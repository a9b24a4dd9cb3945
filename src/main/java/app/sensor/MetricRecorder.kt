/*
 * Flushes buffered metrics on every tick of stableTicker: under the mutex, a non-empty
 * pendingMetrics map is reported with the tick value as its timestamp and is then cleared.
 */
package app.sensor

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MetricRecorder(
    private val stableTicker: FlowSource,
    private val metricsSink: MetricsReporter
) : SuspendTask2, Marker {
    private val pendingMetrics: LinkedHashMap<String, Number> = LinkedHashMap()
    private val mutex: Mutex = Mutex()

    override suspend fun runSuspend() {
        val extra = mapOf<String, String>()
        Logger.logVerbose(
            this@MetricRecorder::class.java.simpleName,
            "Collecting metrics",
            extra,
            null
        )
        stableTicker.flow().collect { instant ->
            mutex.withLock {
                if (pendingMetrics.isNotEmpty()) {
                    // A tick value that is not a Long throws ClassCastException here, which ends
                    // runSuspend.
                    metricsSink.report(instant as Long, pendingMetrics)
                    pendingMetrics.clear()
                }
            }
        }
    }
}
