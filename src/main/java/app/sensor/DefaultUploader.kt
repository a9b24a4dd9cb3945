package app.sensor

import app.core.SessionInfo
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableWithSessionInfo
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * Class responsible for uploading the collected data to the server.
 *
 * @param tablingProcessor Used to query and obtain available data ranges from the data
 * @param databaseReadProcessor Used to obtain the encoded data bytes from the data range
 * @param uploadChunkProcessor Used to turn the data range into an upload chunk
 * @param packingProcessor Used to produce the bytes to upload from the chunk
 * @param uploadProcessor Used to upload the encoded chunk to the server
 * @param sessionProvider Used to determine whether a session has been set
 * @param uploaderClientEventCreator Runs between the upload of the two groups of tables
 * @param dispatcherProvider provides the dispatcher the upload runs on
 */
class DefaultUploader(
    private val tablingProcessor: TableRangeQuery,
    private val databaseReadProcessor: DataRangeSource,
    private val uploadChunkProcessor: ChunkRangeMapper,
    private val packingProcessor: ChunkEncoder,
    private val uploadProcessor: ByteArrayUploader,
    private val sessionProvider: ConfigSource,
    private val uploaderClientEventCreator: SuspendTask,
    internal val dispatcherProvider: TrackerComponents,
) : CollectorStore {

    /**
     * Taken only with tryLock, so an overlapping call returns at once instead of waiting its turn.
     */
    private val mutex = Mutex()

    override suspend fun uploadAllTables() = tryRun { session ->
        uploadTables(
            DataTypeNames.sensorDataTypes,
            session.deviceId,
            session.driverId
        )
        // Runs only after every sensor-table upload has been awaited, and before any location
        // table is queried.
        uploaderClientEventCreator.run()

        uploadTables(
            DataTypeNames.locationDataTypes,
            session.deviceId,
            session.driverId
        )
        Logger.logInfo(
            this::class.java.simpleName,
            "Upload success"
        )
    }

    /**
     * Uploads the named tables under the same single-run lock; nothing is deleted here.
     */
    override suspend fun removeByIds(vararg tableNames: String) {
        tryRun { session ->
            uploadTables(
                tableNames,
                session.deviceId,
                session.driverId
            )
        }
    }

    private suspend fun tryRun(task: suspend (SessionInfo) -> Unit) {
        // we are only allowing one upload task at a time
        if (!mutex.tryLock()) {
            Logger.logError(
                this::class.java.simpleName,
                "Uploader already running"
            )
            return
        }
        try {
            // Without a session nothing is uploaded; the finally block still releases the lock.
            val session = sessionProvider.config ?: run {
                Logger.logWarning(
                    this::class.java.simpleName,
                    "Tried to upload without existing session"
                )
                return
            }
            task(session)
        } finally {
            // must ensure that the mutex is unlocked
            withContext(NonCancellable) {
                // NonCancellable lets the unlock run even if the caller was cancelled; a lock left
                // held would make every later call log "Uploader already running".
                mutex.unlock()
            }
        }
    }

    private suspend fun uploadTables(
        dataTypes: Array<out String>,
        deviceId: String,
        driverId: String
    ) {
        withContext(dispatcherProvider.dispatcher) {
            val tables = dataTypes.map { dataType ->
                TableWithSessionInfo(
                    tableName = dataType,
                    deviceId = deviceId,
                    driverId = driverId
                )
            }

            // All ranges are queried before the first upload starts.
            val tableRanges = tables.flatMap { tablingProcessor.queryTableRanges(it) }

            parallelizeAndDelayError {
                for (range in tableRanges) {
                    onEvent {
                        // A null from any step skips this range without error; each range is its
                        // own task, and all are awaited together.
                        databaseReadProcessor.findDataRange(range)
                            ?.let(uploadChunkProcessor::map)
                            ?.let(packingProcessor::encode)
                            ?.let { uploadProcessor.upload(it) }
                    }
                }
            }
        }
    }
}
