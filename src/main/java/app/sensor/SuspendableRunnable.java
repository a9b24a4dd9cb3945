package app.sensor;

import ds.Unit;
import gs.Continuation;

/**
 * Suspending action that completes with Unit through the continuation.
 */
public interface SuspendableRunnable {
    Object run(Continuation<? super Unit> continuation);
}
