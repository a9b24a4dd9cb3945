/*
 * Rotates tick files on the IO dispatcher. The engine's session id is taken as the closed file
 * path, and null is returned when there is none. It then waits for the engine to produce a new
 * file before logging and returning that path.
 */
package app.sensor

import java.io.File
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

public class TickFileRotatorImpl(
    private val dispatcherProvider: TrackerComponents,
    private val filterEngineWrapper: SensorEngine,
    internal val filterEngineManager: FileUploadService
) : TickFileRotator {

    public suspend override fun rotate(): String? = withContext(dispatcherProvider.io) {
        val closedFilePath: String = filterEngineWrapper.getSessionId() ?: return@withContext null

        // withTimeout throws after five seconds, so rotate fails rather than returning the path.
        withTimeout(5.seconds) {
            TickFileWaiter(this@TickFileRotatorImpl, File(closedFilePath).name).waitForFilterEngineNewFile()
        }
        Logger.logInfo(this::class.java.simpleName, "Rotated tick files. Closed: $closedFilePath", emptyMap(), null)

        return@withContext closedFilePath
    }
}
