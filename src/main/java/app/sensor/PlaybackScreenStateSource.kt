package app.sensor

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PlaybackScreenStateSource : ItemFlowSource {
    // Never emits; stays open until the collector is cancelled.
    override fun observeById(id: Long): Flow<OsScreenState> = flow { awaitCancellation() }
}
