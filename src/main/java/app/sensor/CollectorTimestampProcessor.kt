/*
 * Rewrites each unprocessed timestamp, taken as nanoseconds, so a collector's first timestamp maps
 * onto that collector's recorded start time, then converts it to milliseconds. State is keyed by
 * collector class. A start event stores the start time and drops the old offset. The next
 * timestamp from that collector fixes a new offset (first timestamp minus start), and each later
 * timestamp has that offset subtracted. For example, with start 1_000_000_000, first 5_000_000_000
 * and later 6_000_000_000, the offset is 4_000_000_000 and the result is 2000 ms. Any other data
 * passes through unchanged.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorStartData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationCollectorStartData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UnprocessedTimestampData
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

class CollectorTimestampProcessor(
    coroutineScope: CoroutineScope,
) : AbstractFlowProcessor<DefaultOptions>(coroutineScope) {
    // Per collector: difference between the first received timestamp and the collector's start timestamp
    private val offsets: MutableMap<KClass<out BaseCollector<*>>, Long> =
        ConcurrentHashMap<KClass<out BaseCollector<*>>, Long>()
    private val startTimestamps: MutableMap<KClass<out BaseCollector<*>>, Long> =
        ConcurrentHashMap<KClass<out BaseCollector<*>>, Long>()

    override suspend fun process(config: DefaultOptions, data: BaseData): BaseData {
        when (data) {
            is CollectorStartData -> {
                startTimestamps[data.collector] = data.collectorStartTime
                // Clearing the entry makes the next timestamp after a restart set a fresh offset.
                offsets.remove(data.collector)
                (data as? LocationCollectorStartData)?.let { locationStart ->
                    val ref = locationStart.collector
                    val receiptTimestamp = locationStart.elapsedRealtimeNanos

                    // The entry was just removed, so this always passes: a location start fixes
                    // the offset at once from its own receipt time.
                    if (ref !in offsets) {
                        offsets[ref] = receiptTimestamp - (startTimestamps[ref] ?: receiptTimestamp)
                    }

                    val clockOffset = TimeUnit.NANOSECONDS.toMillis(
                        receiptTimestamp - (offsets[ref] ?: 0L),
                    )
                }
            }

            is UnprocessedTimestampData -> {
                val ref = data.collectorOrigin

                val receiptTimestamp = data.timestamp

                // Without a stored start time the offset becomes zero, so timestamps are only
                // converted to milliseconds.
                if (ref !in offsets) {
                    offsets[ref] = receiptTimestamp - (startTimestamps[ref] ?: receiptTimestamp)
                }

                val clockOffset = TimeUnit.NANOSECONDS.toMillis(
                    receiptTimestamp - (offsets[ref] ?: 0L),
                )

                // The item is changed in place and returned as the same object.
                data.timestamp = clockOffset
            }

            else -> {
                // ignore
            }
        }

        return data
    }
}
