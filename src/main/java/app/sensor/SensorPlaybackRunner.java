package app.sensor;

public interface SensorPlaybackRunner {
    /**
     * A single flush operation whose only parameter is the continuation.
     */
    Object flush(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
