/*
 * A suspend callback that takes a Kotlin Continuation and completes with Unit.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SuspendCallback {
    Object invokeSuspend(Continuation<? super Unit> continuation);
}
