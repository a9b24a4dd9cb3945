/*
 * Suspend-style handler for a SensorEvent2 with an EmptyHolderA context.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SuspendHandler {
    Object handle(SensorEvent2 sensorEvent2, EmptyHolderA eventContext, Continuation<? super Unit> continuation);
}
