/*
 * Single suspend-style run call taking a Continuation, returning Object.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SuspendRunner {
    Object run(Continuation<? super Unit> continuation);
}
