/*
 * Callers get either Unit or the coroutine suspension marker back from execute.
 */
package app.sensor;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

/**
 * Suspending action without arguments.
 */
public interface SuspendAction4 {
    Object execute(Continuation<? super Unit> continuation);
}
