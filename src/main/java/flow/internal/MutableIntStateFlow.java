package flow.internal;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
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
     * Collecting is SharedFlowImpl's. The raw types let this one method stand for both Flow's and
     * SharedFlow's collect, whose continuation types differ only in their type arguments.
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object collect(FlowCollector collector, Continuation continuation) {
        return super.collect(collector, continuation);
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
