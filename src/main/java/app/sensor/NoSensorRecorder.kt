/*
 * Provider source with no sensors: getProviders emits NoDataSource once and then suspends until
 * its collector is cancelled, so the flow never completes on its own. flushPending returns at
 * once.
 */
package app.sensor

import app.core.ProviderSource
import app.core.SensorEngineDataSource
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

class NoSensorRecorder : ProviderSource, PendingFlusher {

    private val recordingErrors: MutableSharedFlow<Throwable> = MutableSharedFlow()

    override fun getProviders(): Flow<SensorEngineDataSource> {
        // Emits the idle status once, then stays open until cancelled.
        return flow {
            emit(SensorEngineDataSource.NoDataSource)
            awaitCancellation()
        }
    }

    override suspend fun flushPending() {}
}
