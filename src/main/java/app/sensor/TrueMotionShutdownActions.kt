package app.sensor

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withContext

/**
 * Shutdown actions: suspends on the provided dispatcher until cancelled, then runs the
 * shutdown work in a non-cancellable context before the cancellation is rethrown.
 */
class TrueMotionShutdownActions(
    internal val uploader: app.sensor.CollectorStore,
    internal val tickFileUploadFacade: app.sensor.SuspendDataSource,
    private val dispatcherProvider: app.sensor.TrackerComponents,
) : app.sensor.Flusher {
    override suspend fun run(): Nothing {
        withContext(dispatcherProvider.dispatcher) {
            try {
                awaitCancellation()
            } finally {
                // NonCancellable lets the suspending flushes run after cancellation; otherwise
                // they would throw at their first suspension.
                withContext(NonCancellable) {
                    // Tick files are partially flushed before the uploader flushes.
                    tickFileUploadFacade.prioritizedUpload()
                    uploader.uploadAllTables()
                }
            }
        }
    }
}
