package app.sensor;

import java.util.Map;

public interface EventFactory {
    /**
     * Builds FilterEngineParams from a recording configuration and a string-keyed parameter map.
     */
    FilterEngineParams create(RecordingConfiguration recordingConfig, Map<String, ?> sensorParameters);
}
