package com.talvario.mobilesdk.core.internal;

/**
 * One instance serves both interfaces, so getTicks and mutableTicks return the same object that
 * emit passes values to.
 */
public final class TickCounter implements ServerTimeSource, TickProvider {
    // No replay, one extra buffer slot; the oldest tick is dropped when the buffer is full.
    private final bt.x_2<Long> tickFlow = bt.e0_2.b(0, 1, at.a_2.DROP_OLDEST, 1, null);

    @Override
    public final kotlinx.coroutines.flow.Flow getTicks() {
        return this.tickFlow;
    }

    @Override
    public final void emit(long j) {
        this.tickFlow.a(Long.valueOf(j));
    }

    public final bt.x_2<Long> mutableTicks() {
        return this.tickFlow;
    }
}
