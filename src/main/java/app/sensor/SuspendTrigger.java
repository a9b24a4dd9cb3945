/*
 * Contract for a suspending action started through run, which completes with Unit.
 */
package app.sensor;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SuspendTrigger {
    Object run(Continuation<? super Unit> continuation);
}
