package app.sensor

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Exposes integer counts from a single shared flow; both observers read the same flow.
 */
class IntegerChannelSource(
    internal val converter: RecordedPhoneStore
) : IntegerFlowSource {

    /**
     * No replay, so late collectors miss earlier counts. One extra buffer slot, then emitters
     * suspend until collectors catch up.
     */
    internal val channel: MutableSharedFlow<Int> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    override fun observeCount(): Flow<Int> = channel.asSharedFlow()

    override fun observeCountSince(since: Long): Flow<Int> = channel.asSharedFlow()
}
