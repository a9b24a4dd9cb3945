package app.sensor;

import app.coroutines.Continuation;
import app.lang.Unit;

/**
 * Suspending action without arguments.
 */
public interface SuspendAction4 {
    /**
     * Suspending style: completion is reported as Unit through the continuation.
     */
    Object execute(Continuation<? super Unit> continuation);
}
