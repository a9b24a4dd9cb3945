/*
 * Suspend-style tracking lifecycle with start, stop, flush and clear, each completing with Unit
 * through its continuation.
 */
package app.sensor;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public interface TrackingLifecycle {
    Object startTracking(Continuation<? super Unit> continuation);

    Object stopTracking(Continuation<? super Unit> continuation);

    Object flushData(Continuation<? super Unit> continuation);

    Object clearData(Continuation<? super Unit> continuation);
}
