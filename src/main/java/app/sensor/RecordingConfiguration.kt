package app.sensor

import app.core.SensorEngineMode

/**
 * Recording options derived from the engine configuration and the effective config.
 */
data class RecordingConfiguration(
    /**
     * Dual data collection.
     * Enabled only when [InternalEngineConfiguration.sensorEngineMode] is [SensorEngineMode.OffMode]
     * and `exp_dual_data_collection` is set in the effective config.
     */
    val dualMode: Boolean = false,
    /**
     * Java side sensor collection.
     * Enabled when `exp_java_sensor_collection` is set and dual mode is available,
     * that is in [SensorEngineMode.OneCmtMode] or when `exp_dual_data_collection` is set.
     * */
    val javaSideFeSensorCollection: Boolean = false,
    /**
     * Whether the state machine runs.
     * Taken from [SensorEngineMode.OneCmtMode], `true` in any other mode.
     */
    val runStateMachine: Boolean = true
) {
    companion object {
        val factory = RecordingConfigurationFactory()
    }

    class RecordingConfigurationFactory() {

        /**
         * Create recording configuration according to [effectiveConfig]
         */
        fun create(internalEngineConfiguration: InternalEngineConfiguration, effectiveConfig: Map<String, Any?>): RecordingConfiguration {

            val sensorEngineMode = internalEngineConfiguration.sensorEngineMode
            val isOneCmtMode = sensorEngineMode is SensorEngineMode.OneCmtMode

            // Availability is wider than dualMode itself. OneCmtMode with only
            // exp_java_sensor_collection enables Java collection while dualMode stays false.
            val isDualModeAvailable = isOneCmtMode ||
                    (effectiveConfig["exp_dual_data_collection"].asTruthy() ?: false)

            // A missing key, or a value asTruthy maps to null, counts as false.
            val isDualMode = (effectiveConfig["exp_dual_data_collection"].asTruthy() ?: false) &&
                    sensorEngineMode == SensorEngineMode.OffMode
            // Needs both this flag and dual-mode availability; either one alone leaves it false.
            val isJavaSensorsAllowed: Boolean =
                (effectiveConfig["exp_java_sensor_collection"].asTruthy() ?: false) && isDualModeAvailable
            return RecordingConfiguration(
                dualMode = isDualMode,
                javaSideFeSensorCollection = isJavaSensorsAllowed,
                runStateMachine = (sensorEngineMode as? SensorEngineMode.OneCmtMode)?.runStateMachine ?: true

            )
        }
    }
}
