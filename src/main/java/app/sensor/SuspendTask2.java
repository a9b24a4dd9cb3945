/*
 * A suspendable task with one runSuspend method that completes with Unit.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SuspendTask2 {
    Object runSuspend(Continuation<? super Unit> continuation);
}
