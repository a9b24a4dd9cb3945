package flow.internal;

import kotlin.Unit;

public final class ChannelCollector<T> implements kotlinx.coroutines.flow.FlowCollector<T> {

    private final kotlinx.coroutines.channels.SendChannel<T> channel;

    /**
     * Unchecked cast: a channel that accepts a supertype of T also accepts every T, so storing it
     * as SendChannel<T> holds.
     */
    public ChannelCollector(kotlinx.coroutines.channels.SendChannel<? super T> channel) {
        this.channel = (kotlinx.coroutines.channels.SendChannel<T>) channel;
    }

    @Override
    public Object emit(T value, kotlin.coroutines.Continuation<? super Unit> $completion) {
        Object result = this.channel.send(value, $completion);
        // Pass the suspension marker through, otherwise report completion
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        } else {
            return Unit.INSTANCE;
        }
    }
}
