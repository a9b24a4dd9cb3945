/*
 * Declares a single suspendable run that returns Unit through the given Continuation.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SuspendableRunnable {
    Object run(Continuation<? super Unit> continuation);
}
