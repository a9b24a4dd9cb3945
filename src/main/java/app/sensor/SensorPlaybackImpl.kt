/*
 * Replays a recorded sensor file whenever the exposed trip state holds a URI source, and pushes
 * each stored payload to the sink at its original pace. run() watches the state and hands each new
 * URI source to runPlayback(), which wraps doPlayback() with logging and error reporting.
 * doPlayback() shifts the recorded times onto the current clock and waits before each payload.
 * After each playback ends, runPlayback() resets the state to the default source if no newer
 * source has replaced it.
 */
package app.sensor

import android.net.Uri
import app.core.MediaSource
import app.core.TripStateSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class SensorPlaybackImpl internal constructor(
    private val playbackSink: SuspendPayloadProcessor,
    private val playbackStreamProvider: UriReader,
    private val dispatcherProvider: TrackerComponents,
    private val timeProvider: TimeSource,
    private val sensorEngineConfiguration: InternalEngineConfiguration,
) : TripStateSource, SensorPlaybackRunner {

    /**
     * Starts at the default source, so run() does no playback until another value is set here.
     */
    private val stateFlow = MutableStateFlow<MediaSource>(MediaSource.DefaultSource)
    override fun getTripStates(): Flow<MediaSource> = stateFlow.asStateFlow()

    /**
     * This flow has no replay or buffer, so emit waits for every current subscriber and drops the
     * error if there are none.
     */
    private val errors = MutableSharedFlow<Throwable>()
    val errorFlow = errors.asSharedFlow()

    /**
     * Runs on the io dispatcher until the caller's coroutine is cancelled, because collecting a
     * StateFlow never completes on its own.
     */
    override suspend fun run() {
        withContext(dispatcherProvider.io) {
            // A new state cancels the playback still in progress.
            getTripStates().collectLatest { state ->
                when (state) {
                    is MediaSource.UriSource -> state.uri?.let { runPlayback(state, it) }
                    else -> { /* ignore */ }
                }
            }
        }
    }

    /**
     * Errors are caught here so that a failing file is reported on errorFlow and does not end the
     * collection in run().
     */
    private suspend fun runPlayback(state: MediaSource, uri: Uri) = try {
        Logger.logInfo(this::class.java.simpleName, "playback: $uri", emptyMap(), null)
        doPlayback(uri)
    } catch (e: CancellationException) {
        Logger.logInfo(this::class.java.simpleName, "playback cancelled: $uri", emptyMap(), null)
    } catch (t: Throwable) {
        Logger.logWarning(this::class.java.simpleName, "Sensor Playback failure", mapOf("file_uri" to uri.toString()), t)
        errors.emit(t)
    } finally {
        Logger.logInfo(this::class.java.simpleName, "playback stopped: $uri", emptyMap(), null)
        // Reset on every outcome so that setting the same source again still counts as a new
        // StateFlow value, unless a newer source has replaced this one.
        stateFlow.compareAndSet(state, MediaSource.DefaultSource)
    }

    /**
     * The reader is closed when this returns or throws, and readNext() returning null ends the
     * loop.
     */
    suspend fun doPlayback(uri: Uri) = playbackStreamProvider.open(uri).use {
        val header = it.header
        // Offsets that move the recorded timestamps onto the current clocks.
        val startTime = timeProvider.nowMillis() - header.startTime
        val startNanos = timeProvider.elapsedMillis() - header.elapsedRealtimeNanos

        var payload = it.readNext()
        while (payload != null) {
            val nextPayload = payload.payload.offsetBy(startTime, startNanos)
            // For example, a header start of 1000 and a current time of 5000 give an offset of
            // 4000, so a payload recorded at 1500 is due at 5500; if the clock reads 5200, the
            // wait is 300 ms.
            val delay = (startTime + payload.recordedMillis) - timeProvider.nowMillis()
            // A payload that is already late is sent at once without any wait.
            if (delay > 0) {
                delay(delay)
            }
            playbackSink.processPayload(nextPayload)
            payload = it.readNext()
        }
    }
}
