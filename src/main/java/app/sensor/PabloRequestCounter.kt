/*
 * Keeps a running total of the deltas emitted into countChannel and turns it into LocationRequest2
 * flags that are true while the total is above zero. The total is shared eagerly in scope and
 * replays one value, so a new observer sees the current state at once.
 */
package app.sensor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn

/**
 * Counts outstanding Pablo requests and reports whether any are active.
 */
class PabloRequestCounter(
    private val scope: CoroutineScope
) : ConfigurationSource {

    /**
     * Each value is a delta added to the total; for example, +1 and then -1 bring it back to 0.
     */
    private val countChannel = MutableSharedFlow<Int>()

    private val requestCountState: SharedFlow<Int> =
        // Running total of the received deltas, starting at 0.
        countChannel.scan(0) { count, delta -> count + delta }
            .shareIn(scope, SharingStarted.Eagerly, replay = 1)

    /**
     * distinctUntilChanged drops repeated flags, so counts 1, 2, 1 give a single true, and only a
     * fall to 0 or below emits false.
     */
    override fun observe(): Flow<LocationRequest2> = RequestsFlow(requestCountState).distinctUntilChanged()

    private class RequestsFlow(
        private val upstream: Flow<Int>
    ) : Flow<LocationRequest2> {

        override suspend fun collect(collector: FlowCollector<LocationRequest2>) {
            upstream.collect(PositiveCountMapper(collector))
        }

        private class PositiveCountMapper(
            private val collector: FlowCollector<LocationRequest2>
        ) : FlowCollector<Int> {
            override suspend fun emit(value: Int) {
                // A zero or negative total maps to false.
                collector.emit(LocationRequest2(value > 0))
            }
        }
    }
}
