package flow.internal;

import ds.k0_2;

public final class ChannelCollector<T> implements bt.h_2<T> {

    private final at.u_2<T> channel;

    /**
     * Unchecked cast: a channel that accepts a supertype of T also accepts every T, so storing it
     * as u_2<T> holds.
     */
    public ChannelCollector(at.u_2<? super T> channel) {
        this.channel = (at.u_2<T>) channel;
    }

    @Override
    public Object emit(T value, gs.d_2<? super k0_2> $completion) {
        Object result = this.channel.r(value, $completion);
        // Pass the suspension marker through, otherwise report completion
        if (result == hs.b_2.f()) {
            return result;
        } else {
            return k0_2.a;
        }
    }
}
