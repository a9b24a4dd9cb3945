package app.sensor;

import ds.Unit;
import gs.Continuation;

/**
 * Suspending worker step that completes with Unit.
 */
public interface SuspendableWorker {
    Object run(Continuation<? super Unit> continuation);
}
