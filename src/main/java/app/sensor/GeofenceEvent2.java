package app.sensor;

import java.util.List;

/**
 * The retry policy is expressed as a GeofenceTarget, and steps come back as a list.
 */
public interface GeofenceEvent2 {
    int getBatchSize();

    int getMaxRetries();

    GeofenceTarget getRetryPolicy();

    List<GeofenceStep> getSteps();

    boolean isEnabled();
}
