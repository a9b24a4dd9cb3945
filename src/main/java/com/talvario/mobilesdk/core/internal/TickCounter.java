package com.talvario.mobilesdk.core.internal;

/**
 * One instance serves both interfaces, so getTicks and mutableTicks return the same object that
 * emit passes values to.
 */
public final class TickCounter implements ServerTimeSource, TickProvider {
    // No replay, one extra buffer slot; the oldest tick is dropped when the buffer is full.
    private final kotlinx.coroutines.flow.MutableSharedFlow<Long> tickFlow =
            kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);

    @Override
    public final kotlinx.coroutines.flow.Flow<Long> getTicks() {
        return this.tickFlow;
    }

    @Override
    public final void emit(long j) {
        this.tickFlow.tryEmit(Long.valueOf(j));
    }

    public final kotlinx.coroutines.flow.MutableSharedFlow<Long> mutableTicks() {
        return this.tickFlow;
    }
}
