/*
 * A suspending flush of pending work, seen from Java as a method with an explicit Continuation.
 */
package app.sensor;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public interface PendingFlusher {
    public Object flushPending(Continuation<? super Unit> continuation);
}
