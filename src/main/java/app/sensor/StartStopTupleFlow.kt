/*
 * Wraps an upstream flow of drive states and passes each one downstream, except states whose
 * session trip count equals 0xffffffff.toInt().
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StartStopTupleFlow(private val upstream: Flow<DriveStateProvider.DriveState> ) : Flow<DriveStateProvider.DriveState> {
    override suspend fun collect(collector: FlowCollector<DriveStateProvider.DriveState>) {
    // Each collect call starts a new collection of upstream, and every forwarded emit suspends
    // until the downstream collector has handled the value.
    upstream
        .collect(object : FlowCollector<DriveStateProvider.DriveState> {
            override suspend fun emit(value: DriveStateProvider.DriveState) {
                // States with session trip count -1 (the starting state) are dropped.
                if (value.sessionTripCount != 0xffffffff.toInt()) {
                    collector.emit(value)
                }
            }
        })
    }
}
