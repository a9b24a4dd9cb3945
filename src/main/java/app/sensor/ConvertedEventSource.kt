/*
 * Relays StateSource readings emitted into events to collectors of getReadings, who get a
 * read-only view of them.
 */
package app.sensor

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ConvertedEventSource(
    internal val converter: RecordedDisplayStateStore
) : ReadingsFlowProvider {

    /**
     * One slot is buffered; beyond it, emitters suspend instead of dropping readings.
     */
    internal val events = MutableSharedFlow<StateSource>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    override fun getReadings(): Flow<StateSource> = events.asSharedFlow()
}
