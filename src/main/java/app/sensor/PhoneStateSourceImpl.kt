/*
 * Wraps another IntegerFlowSource and passes both of its count flows through unchanged. Before
 * each count is emitted, it is converted by getPhoneData and handed to recorderSink, so payloads
 * are produced only while a flow is being collected.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class PhoneStateSourceImpl(
    private val delegate: IntegerFlowSource,
    private val recorderSink: PayloadListener,
    private val converter: RecordedPhoneStore
) : IntegerFlowSource {
    override fun observeCount(): Flow<Int> {
        return delegate.observeCount().onEach {
            recorderSink.onPayload(converter.getPhoneData(it))
        }
    }

    override fun observeCountSince(since: Long): Flow<Int> {
        return delegate.observeCountSince(since).onEach {
            recorderSink.onPayload(converter.getPhoneData(it))
        }
    }
}
