/*
 * Trip state source and playback runner that does nothing: trip states report only NoSource, and
 * run returns at once.
 */
package app.sensor

import app.core.MediaSource
import app.core.TripStateSource
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

class NoSensorPlayback : TripStateSource, SensorPlaybackRunner {
    override fun getTripStates(): Flow<MediaSource> = flow {
        emit(MediaSource.NoSource)
        // Keeps the flow open after its single emission until the collector is cancelled.
        awaitCancellation()
    }

    val failureSignal = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)

    override suspend fun run() { }
}
