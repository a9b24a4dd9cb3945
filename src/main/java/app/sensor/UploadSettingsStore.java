/*
 * Holds upload settings as a StateFlow that observers read, and replaces them through setSettings.
 */
package app.sensor;

import app.core.SensorEngineUploadConfiguration;

public interface UploadSettingsStore {
   kotlinx.coroutines.flow.StateFlow<SensorEngineUploadConfiguration> getSettings();

   void setSettings(SensorEngineUploadConfiguration newSettings);
}
