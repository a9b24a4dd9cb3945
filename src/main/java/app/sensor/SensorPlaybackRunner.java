package app.sensor;

public interface SensorPlaybackRunner {
    /**
     * A single run of the playback whose only parameter is the continuation.
     */
    Object run(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
