package app.sensor;

import java.util.Map;

public interface EventFactory {
    /**
     * Builds FilterEngineConfigParams from a recording configuration and a string-keyed parameter map.
     */
    FilterEngineConfigParams create(RecordingConfiguration recordingConfig, Map<String, ?> sensorParameters);
}
