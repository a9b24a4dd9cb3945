/*
 * Passes upstream states through unchanged, except those whose stateTransition reason is exactly
 * "Initial State", which are dropped.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WifiInfoTupleFlow(
    private val upstream: Flow<ConfiguredState>
) : Flow<ConfiguredState> {

    override suspend fun collect(collector: FlowCollector<ConfiguredState>) {
        upstream.collect {
            val wifiInfo = it.stateConfigParams.stateTransition

            // The comparison is exact and case-sensitive, so any other reason, including
            // differently cased text, is emitted.
            if (wifiInfo.transitionReason != "Initial State") {
                collector.emit(it)
            }
        }
    }
}
