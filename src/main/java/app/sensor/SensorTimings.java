/*
 * Shared constants: mode 0, plus 5-second and 15-minute durations stored as 5000 and 900000
 * milliseconds.
 */
package app.sensor;

import java.util.concurrent.TimeUnit;

public abstract class SensorTimings {
    public static final int DEFAULT_MODE = 0;
    public static final long SENSOR_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5L);
    public static final long SESSION_WINDOW_MS = TimeUnit.MINUTES.toMillis(15L);
}
