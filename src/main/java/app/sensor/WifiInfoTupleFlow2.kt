package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.WifiInfoTuple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream string to a [WifiInfoTuple] built from the collector's current values.
 */
class WifiInfoTupleFlow2(
    private val upstream: Flow<String>,
    private val tupleSource: WifiCollector
) : Flow<WifiInfoTuple> {

    override suspend fun collect(collector: FlowCollector<WifiInfoTuple>) {
        upstream.collect(WifiInfoTupleEmitter(collector, tupleSource))
    }

    class WifiInfoTupleEmitter<T>
    constructor(
        private val downstream: FlowCollector<WifiInfoTuple>,
        private val tupleSource: WifiCollector
    ) : FlowCollector<T> {
        /**
         * The cast to String holds because the only upstream is a Flow<String>.
         */
        override suspend fun emit(value: T) {
            // Both flags and the time are read on each emit, so every tuple holds the collector's
            // values when its string arrives.
            val mappedValue = WifiInfoTuple(
                value as String,
                tupleSource.wifiTupleUtil.isWifiEnabled(),
                tupleSource.wifiTupleUtil.networkFlag,
                tupleSource.timeProvider.microsToMillis()
            )

            downstream.emit(mappedValue)
        }
    }
}
