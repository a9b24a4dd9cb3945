package app.sensor

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Implementation of the local persistence store for [SensorFlowConfig]s.
 *
 * @param dirName the name of the directory in which to persist the [SensorFlowConfig].
 * @param dispatcherProvider for dispatching work on [CoroutineDispatcher]'s
 */
class SensorFlowConfigStore(
    private val context: Context,
    private val dirName: String,
    private val dispatcherProvider: TrackerComponents
) : RecordingEventHandler {
    /**
     * Lazy, so the private directory is only opened or created on first use.
     */
    private val configDir: File by lazy { context.getDir(dirName, Context.MODE_PRIVATE) }

    override suspend fun collectUpdates(): Flow<String> = withContext(dispatcherProvider.io) {
        { File(configDir, JSON_SENSOR_CONFIG_FILENAME).readText() }
            .asFlow()
            .flowOn(dispatcherProvider.io)
    }

    override suspend fun handleEvent(config: String): Unit = withContext(dispatcherProvider.io) {
        // Each file already in the directory is deleted before the new config is written.
        configDir.listFiles().orEmpty()
            .forEach { it.delete() }
            .let {
                // Write the latest config to a file persisted in storage
                File(configDir, JSON_SENSOR_CONFIG_FILENAME)
                        .writeText(config, Charsets.UTF_8)
            }
    }

    private companion object {
        const val JSON_SENSOR_CONFIG_FILENAME = "sensor_config.json"
    }
}
