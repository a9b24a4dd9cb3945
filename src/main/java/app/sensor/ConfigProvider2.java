/*
 * Exposes the enhanced trip recording state both as a current value and as a Flow of that state
 * type.
 */
package app.sensor;

import app.core.SensorEngineEnhancedTripRecordingState;

public interface ConfigProvider2 {
   SensorEngineEnhancedTripRecordingState getConfig();

   kotlinx.coroutines.flow.Flow<SensorEngineEnhancedTripRecordingState> getSettings();
}
