/*
 * Records timestamped sensor payloads to a destination that is chosen by publishing a
 * UriDataSource in the state flow. onPayload wraps each payload with the current time and puts it
 * into a buffered shared flow. flushPending, running on the io dispatcher, watches the state and,
 * for each UriDataSource that has a URI, opens a recording and writes every buffered record until
 * the state changes. When a recording ends, the state falls back to the default source.
 */
package app.sensor

import android.net.Uri
import app.core.ProviderSource
import app.core.SensorEngineDataSource
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.Payload
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordingHeader
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class SensorRecorder(
    private val recorderStreamProvider: RecordingUriResolver,
    private val dispatcherProvider: TrackerComponents,
    private val timeProvider: TimeSource,
    private val sensorEngineConfiguration: InternalEngineConfiguration
) : ProviderSource, PayloadListener, PendingFlusher {
    private val stateFlowSource: MutableStateFlow<SensorEngineDataSource> = MutableStateFlow(
        SensorEngineDataSource.DefaultDataSource
    )

    private val stateFlow: StateFlow<SensorEngineDataSource> =
        stateFlowSource.asStateFlow()

    override fun getProviders(): Flow<SensorEngineDataSource> = stateFlow

    private val errorChannel: MutableSharedFlow<Throwable> = MutableSharedFlow()
    private val errorFlow: SharedFlow<Throwable> = errorChannel.asSharedFlow()

    /**
     * The flow has no replay and a 4096-slot buffer that drops the oldest items, so tryEmit in
     * onPayload never fails. Payloads emitted while no recording is collecting are lost, and a
     * slow writer loses the oldest records first.
     */
    private val recordedChannel: MutableSharedFlow<RecordedData> = MutableSharedFlow(
        0,
        4096,
        BufferOverflow.DROP_OLDEST
    )

    override fun onPayload(data: Payload) {
        recordedChannel.tryEmit(RecordedData(timeProvider.nowMillis(), data))
    }

    override suspend fun flushPending() {
        withContext(dispatcherProvider.io) {
            // StateFlow never completes, so flushPending suspends until it is cancelled.
            // collectLatest cancels the running recording whenever the state changes, which keeps
            // recordings to one at a time. The reset to DefaultDataSource in the finally block is
            // emitted again here and ignored.
            stateFlow.collectLatest { source ->
                if (source is SensorEngineDataSource.UriDataSource) {
                    source.uri?.let { recordWithLogging(it) }
                }
            }
        }
    }

    // A cancelled recording ends normally; failures are published on the error flow.
    // The source is reset to the default unless a newer source has replaced it.
    private suspend fun recordWithLogging(uri: Uri) {
        try {
            Logger.logInfo(
                this@SensorRecorder::class.java.simpleName,
                "record: $uri",
                emptyMap(),
                null
            )
            doRecord(uri)
        } catch (e: CancellationException) {
            Logger.logInfo(
                this@SensorRecorder::class.java.simpleName,
                "record cancelled: $uri",
                emptyMap(),
                null
            )
        } catch (e: Throwable) {
            Logger.logWarning(
                this@SensorRecorder::class.java.simpleName,
                "Sensor Recording failure",
                mapOf("file_uri" to uri.toString()),
                e
            )
            // With no replay and no buffer, this emit waits for any current subscribers. If there
            // are none, the error is dropped.
            errorChannel.emit(e)
        } finally {
            Logger.logInfo(
                this@SensorRecorder::class.java.simpleName,
                "record stopped: $uri",
                emptyMap(),
                null
            )
            stateFlowSource.update { current ->
                if (current is SensorEngineDataSource.UriDataSource && current.uri == uri) {
                    SensorEngineDataSource.DefaultDataSource
                } else {
                    current
                }
            }
        }
    }

    private suspend fun doRecord(uri: Uri) {
        // Both clocks are read once, when the recording opens.
        val header = RecordingHeader(
            timeProvider.nowMillis(),
            timeProvider.elapsedMillis()
        )

        // use closes the recording when collection ends. The shared flow never completes, so that
        // happens only on cancellation or when a write throws.
        recorderStreamProvider.openRecording(uri, header).use { recorder ->
            recordedChannel.collect(recorder::write)
        }
    }
}
