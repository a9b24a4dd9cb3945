package app.sensor;

import app.core.SensorEngineUploadConfiguration;

/**
 * Holds the current upload configuration. setSettings replaces it as a whole.
 */
public interface UploadSettingsStore {
   bt.m0_2<SensorEngineUploadConfiguration> getSettings();

   void setSettings(SensorEngineUploadConfiguration newSettings);
}
