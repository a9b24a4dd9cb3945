package app.sensor

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PlaybackAudioStateWrapper : AudioStateSource {
    // Emits nothing and stays open until the collector is cancelled.
    override fun observeAudioState(interval: Long): Flow<OsAudioState> {
        // The interval argument is ignored, and no polling happens.
        return flow { awaitCancellation() }
    }
}
