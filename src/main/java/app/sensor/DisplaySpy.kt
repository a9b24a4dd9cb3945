/*
 * Passes the delegate's readings downstream unchanged. Before each one moves on, it is converted
 * to a recorded display state and handed to the payload listener.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class DisplaySpy(
    private val delegate: ReadingsFlowProvider,
    private val recorderSink: PayloadListener,
    private val converter: RecordedDisplayStateStore
) : ReadingsFlowProvider {

    override fun getReadings(): Flow<StateSource> {
        return delegate.getReadings().onEach {
            recorderSink.onPayload(
                converter.getDisplayState(it)
            )
        }
    }
}
