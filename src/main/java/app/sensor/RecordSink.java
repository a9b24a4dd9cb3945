package app.sensor;

import app.coroutines.Continuation;
import app.lang.Unit;

/**
 * Writes a recording configuration.
 */
public interface RecordSink {
    /**
     * Suspending style: completion is reported as Unit through the continuation.
     */
    Object write(RecordingConfiguration config, Continuation<? super Unit> continuation);
}
