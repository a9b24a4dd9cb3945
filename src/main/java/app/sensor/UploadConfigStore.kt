/*
 * Keeps the upload configuration in a state flow seeded by the constructor; setUploadConfig
 * replaces it and readers observe it read-only.
 */
package app.sensor

import app.core.SensorEngineUploadConfiguration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class UploadConfigStore(uploadConfiguration: SensorEngineUploadConfiguration) :
    SetLoginAsPinUseCase {

    private val uploadConfigFlow = MutableStateFlow(uploadConfiguration)

    override val uploadConfigState = uploadConfigFlow.asStateFlow()

    override fun setUploadConfig(uploadConfiguration: SensorEngineUploadConfiguration) {
        // An equal value does not notify collectors.
        uploadConfigFlow.value = uploadConfiguration
    }
}
