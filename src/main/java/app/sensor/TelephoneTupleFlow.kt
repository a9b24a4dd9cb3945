/*
 * Flow that wraps each telephone event from the source in a TelephoneTuple. Each tuple is stamped
 * with the time read from the collector's time source when that event is emitted.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.TelephoneTuple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TelephoneTupleFlow(
    private val source: Flow<TelephoneTuple.TelephoneEvent>,
    private val telephoneCollector: TelephoneTupleCollector2
) : Flow<TelephoneTuple> {

    /**
     * Wraps every telephone event of [source] into a timestamped [TelephoneTuple].
     */
    override suspend fun collect(collector: FlowCollector<TelephoneTuple>) {
        // Emits are sequential, so a slow downstream collector delays the handling of the next
        // event.
        source.collect {
            collector.emit(
                TelephoneTuple(currentTimestamp(telephoneCollector.timeProvider), it)
            )
        }
    }

}
