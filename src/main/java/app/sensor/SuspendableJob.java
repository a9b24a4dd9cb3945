package app.sensor;

import ds.Unit;
import gs.Continuation;

/**
 * Suspending job that completes with Unit through the continuation.
 */
public interface SuspendableJob {
    Object run(Continuation<? super Unit> continuation);
}
