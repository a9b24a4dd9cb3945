/*
 * Callback that receives a RecordingConfiguration through onResult.
 */
package app.sensor;

public interface ResultListener {
    void onResult(RecordingConfiguration recordingConfiguration);
}
