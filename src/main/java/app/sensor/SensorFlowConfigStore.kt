package app.sensor

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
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
        CreateFileTask(configDir, JSON_SENSOR_CONFIG_FILENAME)
            .asFlow()
    }

    override suspend fun handleEvent(config: String): Unit = withContext(dispatcherProvider.io) {
        // Each file already in the directory is passed to PostUploadTask.doWork before the new
        // config is written.
        DirectoryListFilesContinuation(configDir)
            .invoke()
            .forEach(PostUploadTask::doWork)
            .let {
                // Write the latest config to a file persisted in storage
                CreateFileTask(configDir, JSON_SENSOR_CONFIG_FILENAME)
                        .invoke()
                        .writeText(config, Charsets.UTF_8)
            }
    }
}
