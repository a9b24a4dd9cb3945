/*
 * Suspend-style action: run completes through the given continuation with Unit.
 */
package app.sensor;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public interface SuspendAction2 {
    Object run(Continuation<? super Unit> continuation);
}
