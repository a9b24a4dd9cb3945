package flow.internal;

import dt.h0_2;

/**
 * One instance per marker; the strings only label them when printed.
 */
public final class FlowSymbols {
    public static final h0_2 NULL = new h0_2("NULL");
    public static final h0_2 UNINITIALIZED = new h0_2("UNINITIALIZED");
    public static final h0_2 DONE = new h0_2("DONE");
}
