/*
 * Holds the sensor engine's configuration as a map inside a state flow, built from three internal
 * config values at construction. publishChanges rebuilds the map from their current values so
 * collectors of states get the update. Until it is called, changes to the internal config
 * extensions stay invisible to the engine.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.sdk.InternalConfigExtensions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.core.StateSource

/**
 * Provides configuration to 1CMT Sensor Engine
 *
 * When new configuration is applied (e.g. by update to SDK Configuration),
 * call [publishChanges] to apply these changes to 1CMT Sensor Engine.
 */
internal class SensorEngineSdkConfigurationImpl(
    private val internalConfigExtensions: InternalConfigExtensions,
) : StateSource, SensorEngineSdkConfigRefresher {

    /**
     * Rebuilt on each call, so it reflects the extensions' values at that moment; the map type
     * admits null values.
     */
    private fun buildConfigMap(): Map<String, Any?> {

        return mapOf(
            FILTERENGINE_CONFIG_JSON to
                    internalConfigExtensions.filterEngineConfigJson,

            SENSORFLOW_CONFIG_JSON to
                    internalConfigExtensions.sensorFlowConfigJson,
            EXP_JAVA_SENSOR_COLLECTION to
                    internalConfigExtensions.isJavaSideSensorCollectionEnabled,
        )
    }

    /**
     * Seeded with the construction-time map; internalConfigExtensions is a constructor property,
     * so it is set before this initializer calls buildConfigMap.
     */
    private val configState = MutableStateFlow(buildConfigMap())
    /**
     * Read-only view, so collectors of states cannot write the configuration.
     */
    private val configFlow = configState.asStateFlow()

    override val states: Flow<Map<String, Any?>>
        get() = configFlow

    /**
     * A StateFlow skips a value equal to the current one, so if the same three values are rebuilt,
     * collectors receive nothing.
     */
    override fun publishChanges() {
        configState.value = buildConfigMap()
    }

    private companion object {
        const val FILTERENGINE_CONFIG_JSON = "filterengine_config_json"
        const val SENSORFLOW_CONFIG_JSON = "sensorflow_config_json"
        const val EXP_JAVA_SENSOR_COLLECTION = "exp_java_sensor_collection"
    }

}
