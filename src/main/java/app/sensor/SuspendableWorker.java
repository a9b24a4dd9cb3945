/*
 * A worker with one suspend run method whose result is Unit.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SuspendableWorker {
    Object run(Continuation<? super Unit> continuation);
}
