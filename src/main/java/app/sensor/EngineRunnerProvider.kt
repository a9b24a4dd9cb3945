/*
 * Dagger factory that picks which PendingFlusher to supply on each get call. It supplies the
 * SensorRecorder when the configuration's playbackMode is RECORD and NoSensorRecorder for any
 * other mode.
 */
package app.sensor

import app.core.RecordingMode
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * Select runner based on playback mode
 */
class EngineRunnerProvider(
    private val engineConfigurationProvider: Provider<InternalEngineConfiguration>,
    private val noRecorderRunner: Provider<NoSensorRecorder>,
    private val sensorRecorderRunner: Provider<SensorRecorder>
): Factory<PendingFlusher> {
    override fun get(): PendingFlusher {
        // The configuration is fetched on every get, so the choice follows its current
        // playbackMode.
        val configuration = engineConfigurationProvider.get()

        val selectedRunner = when(configuration.playbackMode) {
            RecordingMode.RECORD -> sensorRecorderRunner
            else -> noRecorderRunner
        }
        // checkNotNullFromProvides throws if the chosen provider returns null.
        return Preconditions.checkNotNullFromProvides(selectedRunner.get())
    }

}
