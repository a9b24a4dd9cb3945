/*
 * Wraps another ChangeObserver and hands each emitted set of labeled changes to the recorder sink,
 * converted by the mapper, before passing the set on unchanged.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class BluetoothSpy(
    private val delegate: ChangeObserver,
    private val recorderSink: PayloadListener,
    private val converter: BluetoothDataMapper,
    private val timeProvider: TimeSource
) : ChangeObserver {
    override fun observeChangesSince(now: Long): Flow<Set<Labeled>> {
        return delegate.observeChangesSince(now).onEach { data ->
            timeProvider.nowMillis()
            recorderSink.onPayload(converter.toRecordedData(data))
        }
    }

}
