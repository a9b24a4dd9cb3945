package app.sensor

import app.core.SensorEngineUploadConfiguration
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the sensor engine's current upload configuration and lets it be replaced.
 */
interface SetLoginAsPinUseCase {
    val uploadConfigState: StateFlow<SensorEngineUploadConfiguration>

    fun setUploadConfig(uploadConfiguration: SensorEngineUploadConfiguration)
}
