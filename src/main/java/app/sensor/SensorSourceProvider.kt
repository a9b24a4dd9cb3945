package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions

/**
 * Provides the trip state source: the sensor playback when the engine runs in playback
 * mode, otherwise the source without sensor playback.
 */
class SensorSourceProvider(
    private val engineConfigurationProvider: javax.inject.Provider<app.sensor.InternalEngineConfiguration>,
    private val noSensorPlayback: javax.inject.Provider<app.sensor.NoSensorPlayback>,
    private val sensorPlayback: javax.inject.Provider<app.sensor.SensorPlaybackImpl>,
) : Factory<app.core.TripStateSource> {

    override fun get(): app.core.TripStateSource {
        val playbackMode = engineConfigurationProvider.get().playbackMode
        // Only the chosen provider's get() is called, so the other source is not created here.
        val source = if (playbackMode == app.core.RecordingMode.PLAYBACK) {
            sensorPlayback
        } else {
            noSensorPlayback
        }
        // Throws a NullPointerException if the chosen provider returns null.
        return Preconditions.checkNotNullFromProvides(source.get())
    }
}
