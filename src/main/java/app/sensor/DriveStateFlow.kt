/*
 * Wraps an upstream flow of ConfiguredState and passes on only states whose transition reason is
 * not the initial-state marker. Collecting this flow collects the upstream once through a
 * filtering collector that forwards matching values downstream.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DriveStateFlow(
    private val upstream: Flow<ConfiguredState>
) : Flow<ConfiguredState> {

    override suspend fun collect(collector: FlowCollector<ConfiguredState>) {
        upstream.collect(
            DriveStateFilter(
                collector
            )
        )
    }

    private class DriveStateFilter(
        private val collector: FlowCollector<ConfiguredState>,
    ) : FlowCollector<ConfiguredState> {
        override suspend fun emit(value: ConfiguredState) {
            // Drops states still at their initial value
            if (value.stateConfigParams.stateTransition.transitionReason != "Initial State") {
                // Emission runs in the collecting coroutine, so a slow downstream suspends the
                // upstream collection.
                collector.emit(value)
            }
        }
    }
}
