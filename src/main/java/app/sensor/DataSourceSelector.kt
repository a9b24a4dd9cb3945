/*
 * Picks which set of SensorComponents to build on each get call, based on the playback mode the
 * engine configuration reports at that moment.
 */
package app.sensor

import app.core.RecordingMode
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class DataSourceSelector(
    private val engineConfigProvider: Provider<InternalEngineConfiguration>,
    private val realSources: Provider<SensorComponents>,
    private val playbackSources: Provider<SensorComponents>,
    private val recordingSources: Provider<SensorComponents>
) : Factory<SensorComponents> {

    override fun get(): SensorComponents {
        val engineConfig = engineConfigProvider.get()
        // PLAYBACK takes the playback sources, RECORD the recording sources and NONE the real
        // sources; the when covers exactly these three modes.
        val factory = when (engineConfig.playbackMode) {
            RecordingMode.PLAYBACK -> playbackSources
            RecordingMode.RECORD -> recordingSources
            RecordingMode.NONE -> realSources
        }
        val components = factory.get()
        // If the chosen provider returns null, this fails with the stated message.
        return Preconditions.checkNotNull(components, "Cannot return null from a non-@Nullable @Provides method")
    }
}
