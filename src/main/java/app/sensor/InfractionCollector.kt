/*
 * Turns each screen-status integer from the source flow into an InfractionData record stamped with
 * the current time, emitting it downstream as it arrives.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InfractionCollector(
    private val source: Flow<Int>,
    private val mapper: ConfiguredFlowFactory
) : Flow<InfractionData> {

    override suspend fun collect(collector: FlowCollector<InfractionData>) {
        source.collect { screenStatus ->
            val now = mapper.timeProvider.nowMillis()
            // This is derived from the same now value, so both time fields of one record describe
            // the same instant.
            val date = mapper.timeProvider.minutesOf(now)
            collector.emit(
                InfractionData(
                    now,
                    date,
                    "SCREEN_UNLOCKED",
                    screenStatus,
                    "UNKNOWN",
                    0L
                )
            )
        }
    }
}
