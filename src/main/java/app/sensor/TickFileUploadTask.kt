package app.sensor

import app.core.SensorEngineUploadConfiguration
import app.core.SensorSession

class TickFileUploadTask(
    private val tickFileRotator: TickFileRotator,
    private val uploadConfigProvider: ChannelHolder,
    private val tickFileUploadFacade: SuspendDataSource,
) : SensorSession {
    /**
     * Start only records the configuration; stop is what pushes pending uploads.
     */
    override suspend fun start(conf: SensorEngineUploadConfiguration) {
        uploadConfigProvider.setUploadConfiguration(conf)
    }

    override suspend fun stop() {
        tickFileUploadFacade.uploadPending()
    }

    override suspend fun getSessionId(): String = tickFileRotator.sessionId()
}
