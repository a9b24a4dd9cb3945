package app.sensor

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MetricRecorder(
    private val stableTicker: StableTicker,
    private val metricsSink: MetricsSink
) : Suspendable, Marker {
    private val pendingMetrics: LinkedHashMap<String, Any> = LinkedHashMap()
    private val mutex: Mutex = Mutex()

    override suspend fun runSuspend() {
        val extra = mapOf<String, Any?>()
        Logger.logVerbose(
            this@MetricRecorder::class.java.simpleName,
            "Collecting metrics",
            extra,
            null
        )
        // Collects until the ticker completes or this coroutine is cancelled, flushing at most
        // once per tick.
        stableTicker.ticks().collect { instant ->
            mutex.withLock {
                // Ticks with nothing pending report nothing.
                if (pendingMetrics.isNotEmpty()) {
                    // The sink gets the live map, which is cleared right after, so it must copy
                    // anything it keeps.
                    metricsSink.report(instant, pendingMetrics)
                    pendingMetrics.clear()
                }
            }
        }
    }
}
