/*
 * Builds the sensor engine configuration from the service endpoint, upload settings derived from
 * the internal config extensions and the data collection feature flag, with playback set to none.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.sdk.InternalConfigExtensions
import com.talvario.sdk.internal.featureflags.FeatureFlags
import com.talvario.sdk.toSensorEngineUploadConfiguration
import com.talvario.sdk.types.ServiceConfiguration
import app.core.RecordingMode
import app.core.SensorEngineConfiguration
import app.core.SensorEngineMode

/**
 * Creates [SensorEngineConfiguration] with necessary settings
 */
internal class SensorEngineConfigFactoryImpl(
    private val serviceConfiguration: ServiceConfiguration,
    private val internalConfigExtensions: InternalConfigExtensions,
    private val featureFlags: FeatureFlags,
) : SensorEngineConfigFactory {

    /**
     * Nothing is cached: each call builds a new configuration from the values its three inputs
     * hold at that moment.
     */
    override fun create(): SensorEngineConfiguration {

        return SensorEngineConfiguration(
            baseUrl = serviceConfiguration.endpoint,
            sensorEnginePlaybackMode = RecordingMode.NONE,
            sensorEngineMode = SensorEngineMode.OneCmtMode(
                runStateMachine = featureFlags.dataCollectionOneCmt
            ),
            sensorEngineUploadConfiguration = internalConfigExtensions.toSensorEngineUploadConfiguration(),
        )

    }

}
