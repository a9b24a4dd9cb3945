/*
 * Dagger factory that picks the file uploader by the SensorEngineMode read on each get(): any
 * OneCmtMode uses the single tick file uploader, OffMode the other.
 */
package app.sensor

import app.core.SensorEngineMode
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class UploaderProvider2(
    @JvmField val sensorEngineModeProvider: Provider<SensorEngineMode>,
    @JvmField val cmtUploaderProvider: Provider<SingleTickFileUploader>,
    @JvmField val truemotionUploaderProvider: Provider<TickFileUploader>,
) : Factory<FileProcessor> {

    override fun get(): FileProcessor {
        val sensorEngineMode = sensorEngineModeProvider.get()
        // Throws if the chosen provider yields null.
        return Preconditions.checkNotNullFromProvides<FileProcessor>(
            when (sensorEngineMode) {
                is SensorEngineMode.OneCmtMode -> cmtUploaderProvider.get()
                SensorEngineMode.OffMode -> truemotionUploaderProvider.get()
            }
        )
    }
}
