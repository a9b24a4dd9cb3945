package flow.internal;

import ds.k0_2;

public final class NoOpCollector implements bt.h_2<Object> {
    public static final NoOpCollector INSTANCE = new NoOpCollector();

    private NoOpCollector() {
    }

    /**
     * Drops every value and never suspends, returning k0_2.a at once.
     */
    @Override
    public Object emit(Object value, gs.d_2<? super k0_2> $completion) {
        return k0_2.a;
    }
}
