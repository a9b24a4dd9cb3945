/*
 * Builds filter engine settings for a recording with gyroscope, magnetometer and pressure enabled
 * and gravity and raw data disabled.
 */
package app.sensor

import app.core.FilterEngineConfiguration

class RecordingConfigFactory : EventFactory {
    override fun create(recordingConfiguration: RecordingConfiguration, sdkConfiguration: Map<String, *>): FilterEngineConfigParams {
        // The JSON comes from sdkConfiguration's filterengine_config_json entry when that entry is
        // a String. Otherwise dual mode gets JSON setting impact_detection to 0, and other modes
        // get an empty string.
        val filterEngineConfig = FilterEngineConfiguration(
            enableGyro = true,
            enableMag = true,
            enablePressure = true,
            enableGrav = false,
            enableRawData = false,
            jsonTree = sdkConfiguration["filterengine_config_json"] as? String ?: if (recordingConfiguration.dualMode) {
                "{\"impact_detection\" : 0}"
            } else {
                ""
            },
            defaultSampleRate = -1
        )
        // The second argument is true exactly when javaSideFeSensorCollection is false.
        return FilterEngineConfigParams(filterEngineConfig, !recordingConfiguration.javaSideFeSensorCollection)
    }
}
