package app.sensor;

import java.util.List;

/**
 * Supplies IntBounds entries together with one timestamp shared by all of them.
 */
public interface ActivityRecognitionSource {
    List<IntBounds> getEntries();

    long getTimestamp();
}
