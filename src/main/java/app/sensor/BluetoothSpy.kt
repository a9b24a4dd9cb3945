package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class BluetoothSpy(
    private val delegate: BluetoothSource,
    private val recorderSink: PayloadListener,
    private val converter: BluetoothDataMapper,
    private val timeProvider: TimeProvider2
) : BluetoothSource {
    override fun observeBluetoothDevices(now: Long): Flow<Set<Labeled>> {
        // Each emitted device set is converted and handed to the recorder before the collector
        // receives it, unchanged.
        return delegate.observeBluetoothDevices(now).onEach { data ->
            timeProvider.currentTimeMillis()
            recorderSink.onPayload(converter.toRecordedData(data))
        }
    }

}
