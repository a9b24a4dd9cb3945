package app.sensor;

// Creates a RecordingLocationManager for a kinematics source and payload listener.
public interface PlaybackFactory {
    /**
     * Each call is expected to produce its own manager.
     */
    RecordingLocationManager create(KinematicsSource kinematicsSource, PayloadListener payloadListener);
}
