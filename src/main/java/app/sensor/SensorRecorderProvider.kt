/*
 * Dagger factory that picks which ProviderSource to hand out based on the engine configuration's
 * playbackMode.
 */
package app.sensor

import app.core.ProviderSource
import app.core.RecordingMode
import dagger.internal.Factory
import javax.inject.Provider
class SensorRecorderProvider(
    private val engineConfigProvider: Provider<InternalEngineConfiguration>,
    private val noSensorRecorderProvider: Provider<NoSensorRecorder>,
    private val sensorRecorderProvider: Provider<SensorRecorder>
) : Factory<ProviderSource> {

    override fun get(): ProviderSource {
        val engineConfiguration = engineConfigProvider.get()
        // Defaults to NoSensorRecorder; only RecordingMode.RECORD switches to SensorRecorder, and
        // every other mode keeps the default.
        var provider: Provider<out ProviderSource> = noSensorRecorderProvider

        when (engineConfiguration.playbackMode) {
            RecordingMode.RECORD -> provider = sensorRecorderProvider
            else -> {}
        }

        // Only the chosen provider's get() is called, so the other implementation is not built.
        return provider.get()
    }
}
