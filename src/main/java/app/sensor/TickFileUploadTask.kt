/*
 * Adapts tick-file parts to SensorSession. Start stores the upload configuration, upload asks the
 * facade to push pending uploads, and rotate closes out the current tick file.
 */
package app.sensor

import app.core.SensorEngineUploadConfiguration
import app.core.SensorSession

class TickFileUploadTask(
    private val tickFileRotator: TickFileRotator,
    private val uploadConfigProvider: SetLoginAsPinUseCase,
    private val tickFileUploadFacade: SuspendDataSource,
) : SensorSession {
    /**
     * Start only records the configuration; upload is what pushes pending uploads.
     */
    override suspend fun start(configuration: SensorEngineUploadConfiguration) {
        uploadConfigProvider.setUploadConfig(configuration)
    }

    override suspend fun upload() {
        // Sends work straight to the facade, using whatever configuration start last stored.
        tickFileUploadFacade.uploadNow()
    }

    /**
     * checkNotNull throws IllegalStateException with this message when the rotator returns null.
     */
    override suspend fun rotate(): String =
        checkNotNull(tickFileRotator.rotate()) { "No tick file was open to rotate" }
}
