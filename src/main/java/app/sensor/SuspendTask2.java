package app.sensor;

import base.Unit;
import coroutines.Continuation;

public interface SuspendTask2 {
    /**
     * Suspend-style task with no result beyond completion through the continuation.
     */
    Object runSuspend(Continuation<? super Unit> continuation);
}
