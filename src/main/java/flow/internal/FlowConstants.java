package flow.internal;

import ds.k0_2;

public final class FlowConstants {
    /**
     * Shared zero-length array; with no elements to change, one instance serves every caller.
     */
    public static final gs.d_2<k0_2>[] EMPTY = new gs.d_2[0];
}
