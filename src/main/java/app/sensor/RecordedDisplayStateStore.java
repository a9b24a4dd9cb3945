/*
 * Looks up RecordedDisplayStateData for a StateSource and saves such data, each method returning
 * RecordedDisplayStateData.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedDisplayStateData;

public interface RecordedDisplayStateStore {
    RecordedDisplayStateData getDisplayState(StateSource stateSource);
    RecordedDisplayStateData saveDisplayState(RecordedDisplayStateData data);
}
