/*
 * One suspend-style run method that completes with Unit through its Continuation.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SuspendableJob {
    Object run(Continuation<? super Unit> continuation);
}
