/*
 * Chooses the playback runner implementation on each get call, from the playback mode in the
 * engine configuration.
 */
package app.sensor

import app.core.RecordingMode
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class RunnerSelector(
    private val engineConfigProvider: Provider<InternalEngineConfiguration>,
    private val playbackRunnerProvider: Provider<app.sensor.SensorPlaybackImpl>,
    private val noPlaybackRunnerProvider: Provider<app.sensor.NoSensorPlayback>
) : Factory<SensorPlaybackRunner> {

    override fun get(): SensorPlaybackRunner {
        val config = engineConfigProvider.get()
        // Only PLAYBACK gets the playback runner; RECORD and NONE both fall to the else branch and
        // get the NoSensorPlayback instance.
        val selectedRunner = when (config.playbackMode) {
            RecordingMode.PLAYBACK -> playbackRunnerProvider.get()
            else -> noPlaybackRunnerProvider.get()
        }
        return Preconditions.checkNotNull(
            selectedRunner,
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }
}
