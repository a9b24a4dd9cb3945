/*
 * Waits on the IO dispatcher until cancelled, then uploads tick files at once as its shutdown
 * step.
 */
package app.sensor

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withContext

class OneCmtShutdownActions(
    private val tickFileUploadFacade: SuspendDataSource,
    private val dispatcherProvider: TrackerComponents
) : Flusher {

    /**
     * The return type is Nothing because the function can only end by throwing, normally the
     * cancellation from awaitCancellation.
     */
    override suspend fun run(): Nothing = withContext(dispatcherProvider.io) {
        try {
            // Suspends until cancelled; pending uploads are flushed on the way out.
            awaitCancellation()
        } finally {
            shutdown()
        }
    }

    private suspend fun shutdown() {
        // NonCancellable lets the upload finish despite the cancellation that started shutdown.
        // Any throwable it raises is logged rather than rethrown.
        withContext(NonCancellable) {
            try {
                tickFileUploadFacade.uploadNow()
            } catch (e: Throwable) {
                logWarning("Upload failure", e)
            }
        }
    }
}
