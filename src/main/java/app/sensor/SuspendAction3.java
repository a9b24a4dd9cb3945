package app.sensor;

import base.Unit;
import coroutines.Continuation;

public interface SuspendAction3 {
    /**
     * Suspend-style action whose only outcome is Unit, delivered through the continuation.
     */
    Object runSuspend(Continuation<? super Unit> continuation);
}
