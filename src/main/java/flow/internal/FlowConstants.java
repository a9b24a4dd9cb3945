/*
 * One shared zero-length array of continuations, reused wherever an empty waiter array is needed.
 */
package flow.internal;

import kotlin.Unit;

public final class FlowConstants {
    public static final kotlin.coroutines.Continuation<Unit>[] EMPTY = new kotlin.coroutines.Continuation[0];
}
