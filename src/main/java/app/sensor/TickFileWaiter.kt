/*
 * Suspends, checking every 100 ms, until useAllTickFiles reports true for the current tick files.
 */
package app.sensor

import kotlinx.coroutines.delay

class TickFileWaiter(
    private val filterEngineFiles: TickFileRotatorImpl,
    private val expectedFileName: String
) {

    suspend fun waitForFilterEngineNewFile() {
        while (!filterEngineFiles.filterEngineManager.useAllTickFiles {
                // An empty list counts as not ready; only a newest file whose name differs from
                // expectedFileName returns true.
                if (it.isEmpty()) {
                    false
                } else {
                    expectedFileName != it.last().name
                }
            }) {
            delay(100)
        }
    }

}
