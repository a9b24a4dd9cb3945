/*
 * Contract for a suspending operation run through execute, which completes with Unit.
 */
package app.sensor;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface Refresher {
    Object execute(Continuation<? super Unit> continuation);
}
