/*
 * Suspending write of one configuration, completing with Unit through the Continuation.
 */
package app.sensor;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

/**
 * Writes a recording configuration.
 */
public interface RecordSink {
    Object write(RecordingConfiguration config, Continuation<? super Unit> continuation);
}
