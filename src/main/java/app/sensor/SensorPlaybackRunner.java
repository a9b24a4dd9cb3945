package app.sensor;

public interface SensorPlaybackRunner {
    /**
     * A single flush operation whose only parameter is the continuation.
     */
    Object flush(gs.d_2<? super ds.k0_2> continuation);
}
