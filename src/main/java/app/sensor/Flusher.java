/*
 * Single-operation contract whose run reports completion through a Continuation of Unit.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface Flusher {
    Object run(Continuation<? super Unit> continuation);
}
