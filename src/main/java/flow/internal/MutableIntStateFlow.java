package flow.internal;

import app.flow.core.d0_2;
import app.flow.core.m0_2;

final class MutableIntStateFlow extends d0_2<Integer> implements m0_2<Integer> {

    public MutableIntStateFlow(int iValue) {
        super(1, Integer.MAX_VALUE, at.a_2.DROP_OLDEST);
        a(iValue);
    }

    @Override
    public Integer getValue() {
        synchronized (this) {
            return ((Number) L()).intValue();
        }
    }

    /**
     * Reading and writing under one lock stops concurrent calls from losing a delta, e.g. 3 plus 2
     * stores 5; returns a's result.
     */
    public final boolean addAndGet(int delta) {
        synchronized (this) {
            return a(((Number) L()).intValue() + delta);
        }
    }
}
