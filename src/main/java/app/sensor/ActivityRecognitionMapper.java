package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedActivityRecognitionResultData;

/**
 * Maps activity recognition results to recorded data.
 */
public interface ActivityRecognitionMapper {
    /**
     * Builds recorded data from a recognition result.
     */
    RecordedActivityRecognitionResultData fromRecognitionResult(ActivityRecognitionSource result);

    /**
     * Maps recorded data to recorded data.
     */
    RecordedActivityRecognitionResultData normalize(RecordedActivityRecognitionResultData decoded);
}
