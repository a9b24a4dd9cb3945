/*
 * A suspendable action that takes a Kotlin Continuation and completes with Unit.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface StateDataInsertAction {
    Object runSuspend(Continuation<? super Unit> continuation);
}
