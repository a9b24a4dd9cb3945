/*
 * Uploads all tables, then tick files. A failure in either is logged as a warning and not
 * rethrown. A table failure skips the tick upload.
 */
package app.sensor

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.shutdownContinuation(actions: TrueMotionShutdownActions) {
    try {
        actions.uploader.uploadAllTables()
        actions.tickFileUploadFacade.uploadNow()
    } catch (e: Throwable) {
        Logger.logWarning(
            this::class.java.simpleName,
            "Upload failure",
            emptyMap(),
            e,
        )
    }
}
