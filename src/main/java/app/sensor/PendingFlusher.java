package app.sensor;

import coroutines.Continuation;
import runtime.Unit;

public interface PendingFlusher {
    /**
     * The return type is Object because completion is signalled through the continuation.
     */
    public Object flushPending(Continuation<? super Unit> continuation);
}
