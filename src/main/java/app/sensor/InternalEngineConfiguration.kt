/*
 * Immutable bundle of engine settings: server base URL, notification configuration, feature flags,
 * playback mode, engine mode and upload configuration, compared and copied by value.
 */
package app.sensor

import app.core.RecordingMode
import app.core.SensorEngineMode
import app.core.SensorEngineUploadConfiguration

data class InternalEngineConfiguration(
    val baseUrl: String,
    val internalNotificationConfiguration: InternalNotificationConfiguration,
    val noLoEnabled: Boolean,
    val etEnabled: Boolean,
    val enableExperimentalSemlAlgorithms: Boolean,
    val playbackMode: RecordingMode,
    val sensorEngineMode: SensorEngineMode,
    val sensorEngineUploadConfiguration: SensorEngineUploadConfiguration
)
