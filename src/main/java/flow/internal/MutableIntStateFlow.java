package flow.internal;

import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlow;

final class MutableIntStateFlow extends SharedFlowImpl<Integer> implements StateFlow<Integer> {

    public MutableIntStateFlow(int iValue) {
        super(1, Integer.MAX_VALUE, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);
        tryEmit(iValue);
    }

    @Override
    public Integer getValue() {
        synchronized (this) {
            return ((Number) getLastReplayedLocked()).intValue();
        }
    }

    /**
     * Reading and writing under one lock stops concurrent calls from losing a delta, e.g. 3 plus 2
     * stores 5; returns a's result.
     */
    public final boolean addAndGet(int delta) {
        synchronized (this) {
            return tryEmit(((Number) getLastReplayedLocked()).intValue() + delta);
        }
    }
}
