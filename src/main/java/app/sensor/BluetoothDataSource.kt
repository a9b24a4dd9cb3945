/*
 * Relays labeled scan-result sets to observers through one shared flow, and ignores the since
 * argument.
 */
package app.sensor

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class BluetoothDataSource(
    internal val converter: BluetoothDataMapper
) : ChangeObserver {

    /**
     * No replay, so late subscribers miss earlier sets; one buffered set, then emit suspends for
     * slow subscribers.
     */
    internal val scanResults = MutableSharedFlow<Set<Labeled>>(0, 1, BufferOverflow.SUSPEND)

    override fun observeChangesSince(since: Long): Flow<Set<Labeled>> =
        scanResults.asSharedFlow()

}
