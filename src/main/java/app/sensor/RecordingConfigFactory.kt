package app.sensor

import app.core.FilterEngineConfiguration

class RecordingConfigFactory : FilterEngineConfigurator {
    override fun create(recordingConfiguration: FilterEngineConfigFactory, sdkConfiguration: Map<String, Any?>): FilterEngineConfigParams {
        val filterEngineConfig = FilterEngineConfiguration(
            allowFlexMotion = true,
            collectGpsSpeed = true,
            enableStraightRoads = true,
            enableImpactDetection = false,
            ignoreGps = false,
            nativeConfigJson = sdkConfiguration["filterengine_config_json"] as? String ?: if (recordingConfiguration.isDualMode) {
                "{\"impact_detection\" : 0}"
            } else {
                ""
            },
            sdkModeGpsWeight = -1
        )
        // The second argument is true when sensor collection is not done on the Java side.
        return FilterEngineConfigParams(filterEngineConfig, !recordingConfiguration.isJavaSideFeSensorCollection)
    }
}
