/*
 * Builds filter-engine parameters from the SDK configuration map and the recording configuration.
 */
package app.sensor

import app.core.FilterEngineConfiguration

class FilterEngineConfigFactory : EventFactory {

    override fun create(recordingConfiguration: RecordingConfiguration, sdkConfiguration: Map<String, *>): FilterEngineConfigParams {
        // A missing entry, or one that is not a String, falls back to an empty string.
        val enableNl = sdkConfiguration["filterengine_config_json"] as? String ?:""
        val filterEngineConfig = FilterEngineConfiguration(true, true, true, false, false, enableNl,-1)
        // The second parameter is the negation of javaSideFeSensorCollection.
        return FilterEngineConfigParams(
            filterEngineConfig,
            !recordingConfiguration.javaSideFeSensorCollection
        )
    }

}
