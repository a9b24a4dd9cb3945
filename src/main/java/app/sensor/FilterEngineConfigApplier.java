/*
 * Single Kotlin suspend-style call, taking a Continuation and returning Object.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface FilterEngineConfigApplier {
    Object execute(Continuation<? super Unit> continuation);
}
