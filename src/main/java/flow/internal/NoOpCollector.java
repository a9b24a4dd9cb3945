package flow.internal;

import kotlin.Unit;

public final class NoOpCollector implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public static final NoOpCollector INSTANCE = new NoOpCollector();

    private NoOpCollector() {
    }

    /**
     * Drops every value and never suspends, returning Unit.INSTANCE at once.
     */
    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation<? super Unit> $completion) {
        return Unit.INSTANCE;
    }
}
