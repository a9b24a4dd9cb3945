package app.sensor

import app.core.ProviderSource
import app.core.SensorEngineDataSource
import app.coroutines.awaitCancellation
import app.flow.core.Flow
import app.flow.core.MutableSharedFlow
import app.flow.core.flow

/**
 * A source for when no sensors are recorded. It reports NoDataSource and never flushes anything.
 */
class NoSensorRecorder : ProviderSource, PendingFlusher {

    private val recordingErrors: MutableSharedFlow<Throwable> = MutableSharedFlow()

    override fun recordingStatus(): Flow<SensorEngineDataSource> {
        // Emits the idle status once, then stays open until cancelled.
        return flow {
            emit(SensorEngineDataSource.NoDataSource)
            awaitCancellation()
        }
    }

    /**
     * Nothing is buffered here, so there is nothing to flush.
     */
    override suspend fun flushPending() {}
}
