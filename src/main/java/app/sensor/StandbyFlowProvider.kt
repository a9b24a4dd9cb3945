/*
 * Exposes a standby signal whose source is chosen once at construction by the configured recording
 * mode. In playback it follows trip states, in recording it follows providers, and otherwise it
 * stays false. Standby is true exactly when the current source is the default source.
 */
package app.sensor

import app.core.MediaSource
import app.core.ProviderSource
import app.core.RecordingMode
import app.core.SensorEngineDataSource
import app.core.TripStateSource
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class StandbyFlowProvider(
    sensorEngineSensorRecorder: ProviderSource,
    sensorEngineSensorPlayback: TripStateSource,
    configuration: InternalEngineConfiguration
) : BooleanSource {
    /**
     * distinctUntilChanged drops repeated values, so two DefaultSource items in a row yield a
     * single true.
     */
    private val standby: Flow<Boolean> = (
        when (configuration.playbackMode) {
            // Emits false once, then suspends until cancelled.
            RecordingMode.NONE -> flow {
                emit(false)
                awaitCancellation()
            }
            RecordingMode.PLAYBACK -> PlaybackStandbyFlow(sensorEngineSensorPlayback.tripStates)
            RecordingMode.RECORD -> RecordStandbyFlow(sensorEngineSensorRecorder.providers)
        }
    ).distinctUntilChanged()

    /**
     * Returns the same cold flow each time, and every collector starts its own collection of the
     * chosen upstream.
     */
    override fun observe(): Flow<Boolean> = standby

    private class PlaybackStandbyFlow(private val upstream: Flow<MediaSource>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect { source: MediaSource ->
                collector.emit(source is MediaSource.DefaultSource)
            }
        }
    }

    /**
     * Mirrors PlaybackStandbyFlow for recorder providers, and any non-default data source maps to
     * false.
     */
    private class RecordStandbyFlow(private val upstream: Flow<SensorEngineDataSource>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect { source: SensorEngineDataSource ->
                collector.emit(source is SensorEngineDataSource.DefaultDataSource)
            }
        }
    }
}
